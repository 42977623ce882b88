/*
 * Checks that screens built on the two base wallet activities bind the default wallet when no
 * custom address is stored, and the wallet named in the shared preferences when one is. It also
 * checks that onHome on either screen broadcasts a home navigation intent. Both wallets are bound
 * through WalletHost before any activity starts, so that the activities' bind requests can be
 * answered.
 */
package com.norsarel.mobile.wallet.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.norsarel.mobile.wallet.WalletHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractWalletActivitiesTest {

    /** A host app's screen built on the base activity. */
    public static class HostActivity extends AbstractWalletActivity {
    }

    /** A host app's list screen built on the base list activity. */
    public static class HostListActivity extends AbstractWalletListActivity {
    }

    /**
     * Bound wallet addresses are this prefix plus the wallet ID, which the custom-address
     * assertions rely on.
     */
    private static final String BASE = "mobiwallet://localhost:8089/wallets/";

    @Test
    public void bindAtTheCustomAddressAndBroadcastHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String defaultAddress = WalletHost.bind(null).getWalletAddress();
        WalletHost.bind("CUSTOM");
        List<Intent> home = WalletHost.receive("com.norsarel.mobile.wallet.ACTION_NAVIGATION", "navigate");

        // Without a stored address they bind the default wallet.
        HostActivity plain = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Binding finishes through the main looper, so await idles it until the activity's
        // mobiWallet field is set.
        WalletHost.await(() -> plain.mobiWallet != null);
        assertEquals(defaultAddress, plain.mobiWallet.getWalletAddress());

        // commit() writes synchronously, so the two activities built next already see the custom
        // address under this key.
        app.getSharedPreferences("mobiqaPrefs", 0).edit()
                .putString("com.norsarel.mobile.wallet.custom_wallet_address", "CUSTOM").commit();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        HostListActivity list = Robolectric.buildActivity(HostListActivity.class).setup().get();
        WalletHost.await(() -> activity.mobiWallet != null && list.mobiWallet != null);
        assertEquals(BASE + "CUSTOM", activity.mobiWallet.getWalletAddress());
        assertEquals(BASE + "CUSTOM", list.mobiWallet.getWalletAddress());

        activity.onHome(null);
        list.onHome(null);
        // The receiver was registered before either onHome call, so both broadcasts land in the
        // list; the second one is checked for the home data URI.
        WalletHost.await(() -> home.size() == 2);
        assertEquals("navigate://home", home.get(1).getDataString());
    }
}
