/*
 * Stores two entries with different status tags in the default wallet, then drives
 * WalletListingActivity. The activity must resolve from the listing action and bind that same
 * wallet. It must also ask the menu provider for its menu, list only the active entry, open that
 * entry in WalletEntryActivity, and broadcast home on request. The navigation receiver is
 * registered before the activity starts, so the home broadcast is captured.
 */
package com.norsarel.mobile.wallet.activity;

import static com.norsarel.mobile.wallet.Entries.ADDRESS;
import static com.norsarel.mobile.wallet.Entries.entry;
import static com.norsarel.mobile.wallet.Entries.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norsarel.mobile.wallet.MenuRecorder;
import com.norsarel.mobile.wallet.WalletHost;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.util.WalletActions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class WalletListingActivityTest {

    @Test
    public void listsEntriesOpensOneAndAsksForHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IPrivateMobiWalletService wallet = WalletHost.bind(null);
        wallet.addWalletEntry(entry("A", "Amal", "Haddad", "X7K2QP", "QV101", status("active")));
        wallet.addWalletEntry(entry("B", "Omar", "Saleh", "M4T9RZ", "QV202", status("expired")));
        MenuRecorder menus = new MenuRecorder();
        wallet.setWalletListingActivityMenuProvider(menus);
        List<Intent> home = WalletHost.receive(WalletActions.getNavigationAction(app), "navigate");

        Intent listing = new Intent(WalletActions.getViewListingAction(app));
        // Resolving through the package manager checks that the listing action is declared for
        // this activity, not just that the class can start.
        assertEquals(WalletListingActivity.class.getName(),
                app.getPackageManager().resolveActivity(listing, 0).activityInfo.name);
        WalletListingActivity activity = Robolectric.buildActivity(WalletListingActivity.class, listing).setup().get();
        // Binding completes through the main looper, so await idles it until the service is
        // available.
        WalletHost.await(() -> activity.getMobiWalletService() != null);
        assertEquals(wallet.getWalletAddress(), activity.getMobiWalletService().getWalletAddress());
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        assertSame(activity, menus.askedBy);

        // Only A has the active status tag; B is tagged expired, so exactly one entry comes back.
        List<WalletEntry> active = activity.getWalletEntries(WalletListingActivity.ENTRY_STATUS_ACTIVE);
        assertEquals(1, active.size());
        activity.viewWalletEntry(active.get(0));
        // The shadow records the intent that viewWalletEntry started without launching it. Its
        // data is the entry address, and the package manager resolves it to WalletEntryActivity.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADDRESS + "A", view.getDataString());
        assertEquals(WalletEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        activity.returnToHomeRequest();
        // Exactly one home broadcast is expected from the single returnToHomeRequest call.
        WalletHost.await(() -> home.size() == 1);
        assertEquals("navigate://home", home.get(0).getDataString());
    }
}
