package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.WalletEntry;

import java.util.Map;

/**
 * Provides basic wallet access for adding and modifying the contents of the
 * wallet.
 *
 */
public interface IWalletWritable extends IWalletReadable {

    /**
     * Add an new entry to the wallet.
     *
     * @param entry the wallet entry to store
     * @return true if the entry was successfully added to the wallet
     */
    boolean addWalletEntry(WalletEntry entry);

    /**
     * Remove the wallet entry identified by the specified address.
     *
     * @param address the wallet address identifying the wallet entry
     * @return true if the wallet entry was successfully removed; an error will occur
     *      in the case when the specified address is not found.
     */
    boolean removeWalletEntry(String address);

    /**
     * Remove all wallet entries from the wallet.
     *
     * @return an indicator of which entries were not removed.  The metadata
     *      is linked by the wallet entry address so if an error occurs removing
     *      any field the result set will not contain an entry.
     */
    Map<String, Boolean> removeAllWalletEntries();

}
