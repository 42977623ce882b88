package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.service.MobiWalletException;

import java.util.List;
import java.util.Map;

/**
 * Provides advanced search features for a wallet. The methods provide query
 * capability over a wallet structure.
 *
 */
public interface IWalletSearchable {

    /**
     * Count the number of entries by status in the wallet.  Status is defined
     * by the tag entries for each wallet entry.  Only the current tags are
     * considered for each wallet entry.
     *
     * @return a map, where the key is the tag identifying the status and the
     *      value is a count of entries with that tag
     * @throws MobiWalletException if there fails to generate a count a fatal error is thrown
     */
    Map<String, Integer> getEntryCountByStatus() throws MobiWalletException;

    /**
     * Count the number of entries by status in the wallet.  Status is defined
     * by the tag entries for each wallet entry.  Only the current tags are
     * considered for each wallet entry.
     *
     * @param tags the list of tag names to count against. If null is passed
     *      only encoutnered tags will be present in results
     * @return a map, where the key is the tag identifying the status and the
     *      value is a count of entries with that tag
     * @throws MobiWalletException if there fails to generate a count a fatal error is thrown
     */
    Map<String, Integer> getEntryCountByStatus(List<String> tags) throws MobiWalletException;

    /**
     * Search for entries with the specified status tag. An empty list is returned
     * if no matching wallet entries are found.
     *
     * @param status the status tag to search against
     * @return the list of entries matching the requested status tag
     */
    List<WalletEntry> getEntriesForStatus(String status);

    /**
     * Search wallet entries by their field values.
     *
     * <p>The null value is used as a wildcard for unused fields.</p>
     *
     * @param firstName the first name to search for in wallet entries
     * @param lastName the last name to search for in wallet entries
     * @param pnr the pnr code to search for in wallet entries
     * @param flightNumber the flight number to search for in wallet entries
     * @return the list of matching passports or an empty list
     * @throws MobiWalletException if the search fails a fatal error is thrown
     */
    List<String> searchEntries(String firstName, String lastName, String pnr, String flightNumber) throws MobiWalletException;

}
