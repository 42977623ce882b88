/*
 * Robolectric tests that bind the W1 wallet service, run syncs against a local server process
 * started from a JSON fixture, and check both the broadcasts and the stored entries. The
 * synchronize helper gets the start and end broadcast lists before it calls synchronizeNow, waits
 * until one end broadcast has arrived, and returns it. The server field is shared with the @After
 * hook, which destroys whatever process the test left running.
 */
package com.norsarel.mobile.wallet.sync;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norsarel.mobile.wallet.WalletHost;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.util.WalletActions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    private static final String ENTRIES = "mobiwallet://localhost:8089/wallets/W1/entries/";

    /**
     * Stays null in aFailingServerEndsTheSyncWithError, so the null check in stopServer skips
     * destroy there.
     */
    private Process server;

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    /** Synchronizes the wallet and returns the sync-end broadcast, after checking the start one. */
    private static Intent synchronize(IPrivateMobiWalletService wallet) throws Exception {
        // Both lists are obtained before synchronizeNow, so broadcasts sent during the call are
        // captured.
        List<Intent> starts = WalletHost.receive(WalletActions.getSyncStartAction(RuntimeEnvironment.getApplication()), "mobiwallet");
        List<Intent> ends = WalletHost.receive(WalletActions.getSyncEndAction(RuntimeEnvironment.getApplication()), "mobiwallet");
        wallet.synchronizeNow();
        WalletHost.await(() -> ends.size() == 1);
        assertEquals(1, starts.size());
        // The end broadcast carries the wallet's own address as its data string.
        assertEquals(wallet.getWalletAddress(), ends.get(0).getDataString());
        return ends.get(0);
    }

    /**
     * Reads the arguments as address and version pairs under ENTRIES, so listing("E1", 1) gives
     * {ENTRIES + "E1" = 1}; an odd count throws ArrayIndexOutOfBoundsException, a non-Integer
     * version throws ClassCastException, and a repeated address keeps its last version.
     */
    private static Map<String, Integer> listing(Object... addressesAndVersions) {
        Map<String, Integer> listing = new HashMap<>();
        for (int i = 0; i < addressesAndVersions.length; i += 2) {
            listing.put(ENTRIES + addressesAndVersions[i], (Integer) addressesAndVersions[i + 1]);
        }
        return listing;
    }

    @Test
    public void syncBringsTheLocalWalletInLineWithTheServer() throws Exception {
        server = WalletHost.startServer("src/test/resources/wallet/v1.json");
        IPrivateMobiWalletService wallet = WalletHost.bind("W1");

        Intent end = synchronize(wallet);
        assertEquals("ok", end.getStringExtra("status"));
        assertEquals("Sync completed ok", end.getStringExtra("message"));
        // The default of -1 makes a missing extra fail the assertion instead of passing as 0.
        assertEquals(2, end.getIntExtra("totalNumberEntries", -1));
        assertEquals(listing("E1", 1, "E2", 1), wallet.getListingSummary());
        assertEquals("PNR1", wallet.getEntryDetail(ENTRIES + "E1").getField("WLT_PNR"));

        // The server changes E1's version, drops E2 and adds E3.
        server.destroy();
        // Waits for the old process to exit before the v2 fixture is started.
        server.waitFor();
        server = WalletHost.startServer("src/test/resources/wallet/v2.json");
        assertEquals("ok", synchronize(wallet).getStringExtra("status"));
        assertEquals(listing("E1", 200, "E3", 1), wallet.getListingSummary());
        assertEquals("PNR9", wallet.getEntryDetail(ENTRIES + "E1").getField("WLT_PNR"));

        // Nothing changed on the server: the local entries stay as they are, not re-fetched.
        Integer storedId = wallet.getEntryDetail(ENTRIES + "E1").getId();
        assertEquals("ok", synchronize(wallet).getStringExtra("status"));
        // An unchanged id shows the stored row was kept rather than fetched and written again.
        assertEquals(storedId, wallet.getEntryDetail(ENTRIES + "E1").getId());
    }

    @Test
    public void aFailingServerEndsTheSyncWithError() throws Exception {
        // No server is started in this test, so the listing cannot be retrieved and the sync ends
        // with an error and 0 entries.
        Intent end = synchronize(WalletHost.bind("W1"));
        assertEquals("error", end.getStringExtra("status"));
        assertEquals("Failed to retrieve master wallet listing", end.getStringExtra("message"));
        assertEquals(0, end.getIntExtra("totalNumberEntries", -1));
    }
}
