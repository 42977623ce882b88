/*
 * Covers MobiWalletService's wallet binding and its local entry store. Binding with no ID reuses
 * one generated default wallet, while binding with an ID gives that wallet's address. Entries
 * round-trip with their fields, tags and versions, and counts and searches go by status tags and
 * exact field values. The tests get the service through WalletHost.bind and build entries with
 * Entries; one test also binds through ServiceBinder as a client activity would. Another wraps the
 * service in MemoizedWalletWritable and SearchableWalletAdapter to show that an entry still listed
 * but no longer stored is skipped.
 */
package com.norsarel.mobile.wallet.service;

import static com.norsarel.mobile.wallet.Entries.ADDRESS;
import static com.norsarel.mobile.wallet.Entries.FUTURE;
import static com.norsarel.mobile.wallet.Entries.PAST;
import static com.norsarel.mobile.wallet.Entries.entry;
import static com.norsarel.mobile.wallet.Entries.status;
import static com.norsarel.mobile.wallet.Entries.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norsarel.mobile.wallet.WalletHost;
import com.norsarel.mobile.wallet.data.MemoizedWalletWritable;
import com.norsarel.mobile.wallet.data.SearchableWalletAdapter;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.domain.WalletEntryTag;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobiWalletServiceTest {

    private static final String BASE = "mobiwallet://localhost:8089/wallets/";

    @Test
    public void bindsTheDefaultWalletOnceOrTheWalletOfAnId() throws Exception {
        String defaultAddress = WalletHost.bind(null).getWalletAddress();
        // The default wallet ID is 36 uppercase hex digits and hyphens, the shape of a UUID
        // string. A second bind returns the same address, so the default wallet is created once
        // and then reused.
        assertTrue(defaultAddress, defaultAddress.matches(BASE + "[0-9A-F-]{36}"));
        assertEquals(defaultAddress, WalletHost.bind(null).getWalletAddress());

        // Binding DEMO through WalletHost first registers the binder that the client's bindService
        // call below is answered with.
        WalletHost.bind("DEMO");
        Activity client = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous connection store the service it receives.
        final IMobiWalletService[] bound = new IMobiWalletService[1];
        // The bind request is accepted at once, but onServiceConnected runs later on the main
        // looper, hence the await.
        assertTrue(ServiceBinder.bindToMobiWalletService(client, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = ((IMobiWalletServiceBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, "DEMO"));
        WalletHost.await(() -> bound[0] != null);
        assertEquals(BASE + "DEMO", bound[0].getWalletAddress());
    }

    @Test
    public void keepsLocalEntries() {
        IPrivateMobiWalletService wallet = WalletHost.bind(null);
        WalletEntryTag active = status("active");
        assertTrue(wallet.addWalletEntry(entry("A", "Amal", "Haddad", "X7K2QP", "QV101", active)));
        WalletEntry second = entry("B", "Omar", "Saleh", "M4T9RZ", "QV202");
        // Version 3 shows that the listing summary maps each address to that entry's own stored
        // version, not to a constant.
        second.setVersion(3);
        assertTrue(wallet.addWalletEntry(second));

        WalletEntry detail = wallet.getEntryDetail(ADDRESS + "A");
        assertEquals("data:text/html,A", detail.getDataUri());
        // A freshly built entry without tags gives the expected field map of the four fields.
        assertEquals(entry("A", "Amal", "Haddad", "X7K2QP", "QV101").getFields(), detail.getFields());
        WalletEntryTag stored = detail.getTags().iterator().next();
        assertEquals(1, detail.getTags().size());
        // All four tag properties survive storage unchanged.
        assertEquals(Arrays.asList("active", "WalletEntryGroup", PAST, FUTURE), Arrays.asList(
                stored.getName(), stored.getCategory(), stored.getActiveStartTime(), stored.getActiveEndTime()));

        Map<String, Integer> summary = new HashMap<>();
        summary.put(ADDRESS + "A", 1);
        summary.put(ADDRESS + "B", 3);
        assertEquals(summary, wallet.getListingSummary());

        assertTrue(wallet.removeWalletEntry(ADDRESS + "A"));
        assertEquals(Collections.singleton(ADDRESS + "B"), wallet.getListingSummary().keySet());
        // removeAllWalletEntries reports a result for each address it removed; only B was left,
        // and it was removed.
        assertEquals(Collections.singletonMap(ADDRESS + "B", true), wallet.removeAllWalletEntries());
        assertTrue(wallet.getListingSummary().isEmpty());
    }

    @Test
    public void searchesEntriesByStatusAndFields() throws Exception {
        IPrivateMobiWalletService wallet = WalletHost.bind(null);
        wallet.addWalletEntry(entry("A", "Amal", "Haddad", "X7K2QP", "QV101", status("active")));
        // An "active" tag outside the status group, or out of its time window, does not count.
        wallet.addWalletEntry(entry("B", "Omar", "Saleh", "M4T9RZ", "QV202", status("expired"),
                tag("active", "EntryType", PAST, FUTURE), tag("active", "WalletEntryGroup", PAST, PAST + 1)));
        wallet.addWalletEntry(entry("C", "Amal", "Haddad", "X7K2QP", "QV303"));

        // A counts as active and B as expired. B's other two active tags do not count, because one
        // is in the EntryType category and the other's window ended at PAST + 1. C has no tags and
        // is not counted.
        Map<String, Integer> counts = new HashMap<>();
        counts.put("active", 1);
        counts.put("expired", 1);
        assertEquals(counts, wallet.getEntryCountByStatus());
        // When statuses are named, each one appears in the result, with zero for a status that no
        // entry has.
        counts.put("checkedIn", 0);
        assertEquals(counts, wallet.getEntryCountByStatus(Arrays.asList("active", "expired", "checkedIn")));

        // The entries for a status follow the same rule as the counts, so only A qualifies.
        List<WalletEntry> active = wallet.getEntriesForStatus("active");
        assertEquals(1, active.size());
        assertEquals(ADDRESS + "A", active.get(0).getAddress());

        // Null criteria are wildcards; the others must all match exactly.
        assertEquals(new HashSet<>(Arrays.asList(ADDRESS + "A", ADDRESS + "C")),
                new HashSet<>(wallet.searchEntries("Amal", null, null, null)));
        assertEquals(Arrays.asList(ADDRESS + "B"), wallet.searchEntries(null, "Saleh", null, null));
        assertEquals(Arrays.asList(ADDRESS + "B"), wallet.searchEntries(null, null, "M4T9RZ", null));
        assertEquals(Arrays.asList(ADDRESS + "C"), wallet.searchEntries("Amal", "Haddad", "X7K2QP", "QV303"));
        // Matching is case-sensitive: the lowercase first name matches no entry.
        assertTrue(wallet.searchEntries("amal", null, null, null).isEmpty());
        // With every criterion null, all three stored entries match.
        assertEquals(3, wallet.searchEntries(null, null, null, null).size());
    }

    @Test
    public void countsAndSearchSkipAnEntryThatNoLongerLoads() {
        IPrivateMobiWalletService wallet = WalletHost.bind(null);
        wallet.addWalletEntry(entry("A", "Amal", "Haddad", "X7K2QP", "QV101", status("active")));
        wallet.addWalletEntry(entry("B", "Amal", "Haddad", "X7K2QP", "QV202", status("active")));
        MemoizedWalletWritable memoized = new MemoizedWalletWritable(wallet);
        // This read fills the memoized listing with both addresses before B is removed.
        assertEquals(2, memoized.getListingSummary().size());
        // B is removed behind the memoized listing, so its address no longer loads.
        wallet.removeWalletEntry(ADDRESS + "B");

        SearchableWalletAdapter searchable = new SearchableWalletAdapter(memoized);
        // B is still listed but its detail no longer loads, so it is dropped from both the counts
        // and the search.
        assertEquals(Collections.singletonMap("active", 1), searchable.getEntryCountByStatus());
        assertEquals(Arrays.asList(ADDRESS + "A"), searchable.searchEntries("Amal", null, null, null));
    }

    @Test
    public void tagsAreActiveStrictlyInsideTheirBounds() {
        // One tag has a window from 2000 to 3000 ms; the other has both bounds at zero.
        WalletEntry entry = entry("A", "Amal", "Haddad", "X7K2QP", "QV101",
                tag("boarding", "WalletEntryGroup", 2000, 3000), tag("open", "WalletEntryGroup", 0, 0));
        // The start bound is excluded: the tag is inactive at exactly 2000 and active from 2001.
        assertFalse(entry.hasActiveTag(new Date(2000), "WalletEntryGroup", "boarding"));
        assertTrue(entry.hasActiveTag(new Date(2001), "WalletEntryGroup", "boarding"));
        // The end bound is excluded as well.
        assertFalse(entry.hasActiveTag(new Date(3000), "WalletEntryGroup", "boarding"));
        // The category must match too, or the tag does not count.
        assertFalse(entry.hasActiveTag(new Date(2500), "EntryType", "boarding"));
        // A tag whose bounds are both zero is still active at FUTURE * 2, so a zero end time does
        // not end it.
        assertTrue(entry.hasActiveTag(new Date(FUTURE * 2), "WalletEntryGroup", "open"));
        // At 2500 ms both tags are active, giving two.
        assertEquals(2, entry.getActiveTags(new Date(2500)).size());
    }
}
