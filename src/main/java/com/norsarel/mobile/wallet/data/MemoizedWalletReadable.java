package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.WalletEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper for wallet that provides access to a readable wallet through
 * a memoizer.  In order to maintain temporal consistency over multiple
 * calls into a wallet the memoizer retains the results of a call.
 * <b>The cache for the wallet is not thread-safe.</b>
 *
 */
public class MemoizedWalletReadable implements IWalletReadable {

    private IWalletReadable delegate;

    private Map<String, WalletEntry> entryCache = new HashMap<>();
    private Map<String, Integer> listingCache = null;
    private String addressCache = null;

    MemoizedWalletReadable(IWalletReadable delegate) {
        this.delegate = delegate;
    }

    /** {@inheritDoc} */
    @Override
    public WalletEntry getEntryDetail(String address) {
        final WalletEntry entry;

        // containsKey is checked rather than a null result, so an address the delegate reports as
        // missing (null) is also cached and not fetched again.
        if (entryCache.containsKey(address)) {
            entry = entryCache.get(address);
        } else {
            entry = delegate.getEntryDetail(address);
            entryCache.put(address, entry);
        }

        return entry;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Integer> getListingSummary() {
        // The summary is fetched once and the same map instance is returned until clearCache; a
        // null summary from the delegate is not cached and is fetched again on the next call.
        listingCache = listingCache == null ? delegate.getListingSummary() : listingCache;
        return listingCache;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getWalletAddress() {
        addressCache = addressCache == null ? delegate.getWalletAddress() : addressCache;
        return addressCache;
    }

    /**
     * Clear the internal caches of wallet values.  Subsequent calls to wallet methods
     * will retrieve fresh data from the underlying wallet.
     */
    public void clearCache() {
        // Resetting the fields to null forces the next read to go to the delegate.
        entryCache.clear();
        listingCache = null;
        addressCache = null;
    }

}
