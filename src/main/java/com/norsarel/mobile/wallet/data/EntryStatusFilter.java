/*
 * Filter predicate that keeps a wallet entry only when it is non-null and has an active
 * WalletEntryGroup tag named by the given status, checked against the current time.
 */
package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.util.IFilterPredicate;

import java.util.Date;

final class EntryStatusFilter implements IFilterPredicate {

    private String status;

    EntryStatusFilter(String status) {
        this.status = status;
    }

    @Override
    public final boolean apply(Object o) {
        WalletEntry entry = (WalletEntry) o;

        return entry == null ? false : entry.hasActiveTag(new Date(), "WalletEntryGroup", status);
    }
}
