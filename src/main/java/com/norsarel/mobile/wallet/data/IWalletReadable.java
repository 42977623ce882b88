package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.WalletEntry;

import java.util.Map;

/**
 * Provides read-only access to a wallet.
 *
 */
public interface IWalletReadable {

    /**
     * Get the wallet entry identified by the specified address.  If the specified
     * wallet entry does not exist null is returned.
     *
     * @param address the wallet address identifying the wallet entry
     * @return the wallet entry description or null if a match cannot be found
     */
    WalletEntry getEntryDetail(String address);

    /**
     * Get a summary of the entries in the wallet.
     *
     * @return map of addresses in the wallet and a counter for each address to identify if multiple
     *      entries with the same address have been counted
     */
    Map<String, Integer> getListingSummary();

    /**
     * Get the wallet address.
     *
     * @return the address of the wallet
     */
    String getWalletAddress();

}
