/*
 * Builds a WalletEntry holding only id, address and version, read by position from the summary
 * query's three columns.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

import com.norsarel.mobile.wallet.domain.WalletEntry;

final class WalletEntrySummaryQuery extends SimpleQuery<WalletEntry> {

    WalletEntrySummaryQuery(String query, String...params) {
        super(query, params);
    }

    @Override
    public final WalletEntry map(Cursor cursor) {
        WalletEntry item = new WalletEntry();

        item.setId(cursor.getInt(0));
        item.setAddress(cursor.getString(1));
        item.setVersion(cursor.getInt(2));

        return item;
    }

}
