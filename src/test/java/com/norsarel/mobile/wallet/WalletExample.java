package com.norsarel.mobile.wallet;

import android.content.Intent;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.util.WalletActions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not a test: syncs the DEMO wallet of stubs/wallets.json from the wallet server stand-in
 * (start it first: python3 stubs/wallet_server.py 8089 stubs/wallets.json), then prints the
 * listing, the counts by status and one search. Run: mvn -q test -Dtest=WalletExample
 */
@RunWith(RobolectricTestRunner.class)
public class WalletExample {

    @Test
    public void syncListCountAndSearch() throws Exception {
        IPrivateMobiWalletService wallet = WalletHost.bind("DEMO");
        System.out.println("Wallet " + wallet.getWalletAddress());

        List<Intent> ends = WalletHost.receive(WalletActions.getSyncEndAction(RuntimeEnvironment.getApplication()), "mobiwallet");
        wallet.synchronizeNow();
        WalletHost.await(() -> !ends.isEmpty());
        System.out.println("Sync " + ends.get(0).getStringExtra("status") + ": " + ends.get(0).getStringExtra("message")
                + ", " + ends.get(0).getIntExtra("totalNumberEntries", 0) + " entries");

        for (String address : wallet.getListingSummary().keySet()) {
            WalletEntry entry = wallet.getEntryDetail(address);
            System.out.println("  " + address + " v" + entry.getVersion() + " " + entry.getFields());
        }
        System.out.println("Counts by status: " + wallet.getEntryCountByStatus());
        System.out.println("Search first name Amal, last name Haddad: " + wallet.searchEntries("Amal", "Haddad", null, null));
    }
}
