/*
 * Writable wallet that forwards each add or remove to the wrapped wallet and then clears the
 * inherited read caches. Later reads then fetch fresh data instead of results cached before the
 * change.
 */
package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.WalletEntry;

import java.util.Map;

public class MemoizedWalletWritable extends MemoizedWalletReadable implements IWalletWritable {

    private IWalletWritable writableDelegate;

    public MemoizedWalletWritable(IWalletWritable delegate) {
        super(delegate);
        // This is the same object as the superclass delegate, kept under the writable type so
        // write calls need no cast.
        this.writableDelegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addWalletEntry(WalletEntry entry) {
        boolean result;

        result = writableDelegate.addWalletEntry(entry);
        // The cache is cleared even when the delegate returns false; a write that did nothing only
        // costs a refetch.
        clearCache();

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeWalletEntry(String address) {
        boolean result;

        result = writableDelegate.removeWalletEntry(address);
        clearCache();

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Boolean> removeAllWalletEntries() {
        Map<String, Boolean> result;

        result = writableDelegate.removeAllWalletEntries();
        clearCache();

        return result;
    }

}
