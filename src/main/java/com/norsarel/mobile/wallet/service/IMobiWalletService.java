package com.norsarel.mobile.wallet.service;

import com.norsarel.mobile.wallet.domain.Identifier;
import com.norsarel.mobile.wallet.menu.IMenuProvider;
import com.norsarel.mobile.wallet.service.result.IServiceDataResult;
import com.norsarel.mobile.wallet.service.result.IServiceResult;
import com.norsarel.mobile.wallet.service.result.IServiceResultCallback;

import java.util.List;
import java.util.Map;

/**
 * <code>IMobiWalletService</code> provides access to the Mobi Wallet functionality for connected clients.
 */
public interface IMobiWalletService {

    /**
     * Immediately kicks off a synchronization of the Mobi Wallet entries.
     */
    void synchronizeNow();

    /**
     * Returns summary information of all entries in the Mobi Wallet, sorted by their responsiveness status. Each key in
     * the returned <code>Map</code> is a responsiveness status, and its value is the number of entries having that
     * status.
     * 
     * @return Entry summary information, sorted by entry responsiveness
     * @throws MobiWalletException Something unexpected happened that prevented the operation from finishing
     * @deprecated Use the more meaningfully-named <code>getEntryCountByStatus</code> method instead
     */
    @Deprecated
    Map<String, Integer> entryCountByStatus() throws MobiWalletException;

    /**
     * Returns summary information of all entries in the Mobi Wallet, sorted by their responsiveness status. Each key in
     * the returned <code>Map</code> is a responsiveness status, and its value is the number of entries having that
     * status.
     * 
     * @return Entry summary information, sorted by entry responsiveness
     * @throws MobiWalletException Something unexpected happened that prevented the operation from finishing
     */
    Map<String, Integer> getEntryCountByStatus() throws MobiWalletException;

    /**
     * Returns the fully-qualified address URI of this Mobi Wallet.
     * 
     * @return The address URI of this Mobi Wallet
     * @throws MobiWalletException Something unexpected happened that prevented the operation from finishing
     * @deprecated Use the more meaningfully-named <code>getWalletAddress</code> method instead
     */
    @Deprecated
    String getAddress() throws MobiWalletException;

    /**
     * Returns the fully-qualified address URI of this Mobi Wallet.
     * 
     * @return The address URI of this Mobi Wallet
     * @throws MobiWalletException Something unexpected happened that prevented the operation from finishing
     */
    String getWalletAddress() throws MobiWalletException;

    /**
     * Retrieves the list of identifiers currently associated with this Mobi Wallet instance.
     * 
     * @param callback The callback object to invoke after the operation completes
     */
    void retrieveIdentifiers(IServiceResultCallback<IServiceDataResult<List<Identifier>>> callback);

    /**
     * Adds the specified identifier to the wallet.
     * 
     * @param type The type of the identifier to add
     * @param value The actual identifier value
     * @param callback The callback object to invoke after the operation completes
     */
    void addIdentifier(String type, String value, IServiceResultCallback<IServiceResult> callback);

    /**
     * Removes the identifier with the specified <code>identifierId</code> from the wallet.
     * 
     * @param identifierId Id of the identifier to remove
     * @param callback The callback object to invoke after the operation completes
     */
    void removeIdentifier(int identifierId, IServiceResultCallback<IServiceResult> callback);

    /**
     * Returns a <code>List</code> of wallet entry IDs that match the specified search strings.
     * 
     * @param firstName The first name search string
     * @param lastName The last name search string
     * @param pnr The passenger name record search string
     * @param flightNumber The flight number search string
     * @return A <code>List</code> of wallet entry IDs that match the search string arguments
     */
    List<String> searchEntries(String firstName, String lastName, String pnr, String flightNumber)
            throws MobiWalletException;

    /**
     * Registers the menu provider used by the wallet listing screen. Passing null removes any
     * provider already registered.
     */
    void setWalletListingActivityMenuProvider(IMenuProvider menuProvider);

    /**
     * Registers the menu provider used by the entry view screen. Passing null removes any provider
     * already registered.
     */
    void setWalletEntryActivityMenuProvider(IMenuProvider theMenuProvider);

}
