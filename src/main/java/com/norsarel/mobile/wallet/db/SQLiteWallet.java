/*
 * Presents one stored wallet through the IWalletWritable interface by forwarding each call to the
 * shared open helper. The wallet's address scopes the listing, and its id is stamped onto new
 * entries. Removing everything combines the listing with removal by address.
 */
package com.norsarel.mobile.wallet.db;

import com.norsarel.mobile.wallet.data.IWalletWritable;
import com.norsarel.mobile.wallet.domain.Wallet;
import com.norsarel.mobile.wallet.domain.WalletEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteWallet implements IWalletWritable {

    private MobiWalletOpenHelper helper = null;
    private Wallet wallet = null;

    public SQLiteWallet(Wallet wallet, MobiWalletOpenHelper helper)
    {
        this.wallet = wallet;
        this.helper = helper;
    }

    @Override
    public WalletEntry getEntryDetail(String address) {

        return helper.findWalletEntryDetail( address );
    }

    @Override
    public Map<String, Integer> getListingSummary() {
        List<WalletEntry> entries = helper.findWalletEntrySummaries( wallet.getAddress() );
        Map<String,Integer> summary = new HashMap<String, Integer>();
        for( WalletEntry entry : entries )
        {
            summary.put( entry.getAddress(), entry.getVersion() );
        }

        return summary;
    }

    @Override
    public String getWalletAddress()
    {
        return wallet.getAddress();
    }

    @Override
    public boolean addWalletEntry(WalletEntry entry)
    {
        // The entry insert binds WalletId from the entry itself, so it must be set from this
        // wallet before the insert.
        entry.setWalletId(wallet.getId());
        return helper.createWalletEntry(entry);
    }

    @Override
    public boolean removeWalletEntry(String originalAddress)
    {
        return helper.deleteWalletEntry( originalAddress );
    }

    @Override
    public Map<String, Boolean> removeAllWalletEntries() {
        // Addresses are unique within one wallet, so the summary has one key per entry. Each
        // removal runs in its own transaction, so one failure records false for that address
        // without undoing the others.
        Map<String, Integer> summaries = getListingSummary();
        Map<String, Boolean> removalMap = new HashMap<String, Boolean>(summaries.size());

        for( String itemAddress : summaries.keySet())
        {
            removalMap.put( itemAddress, removeWalletEntry( itemAddress ));
        }
        return removalMap;
    }

}
