/*
 * Opens WalletEntryActivity on an entry address and checks what its web view loads, which
 * JavaScript bridge it registers under Native, and that the menu provider set on the wallet builds
 * its menu. The entry stored in @Before lives in the default wallet, which the activity binds. The
 * bridge test also starts the HTTP wallet server from a data file, and @After stops it. Each
 * bridge request reports back by loading a javascript: URL that names finishedSuccess or
 * finishedFailure, and the test then reads the status code, response and error from the bridge.
 */
package com.norsarel.mobile.wallet.activity;

import static com.norsarel.mobile.wallet.Entries.ADDRESS;
import static com.norsarel.mobile.wallet.Entries.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.norsarel.mobile.wallet.MenuRecorder;
import com.norsarel.mobile.wallet.WalletHost;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.util.RemoteServerRequestJSInterface;
import com.norsarel.mobile.wallet.util.WalletActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WalletEntryActivityTest {

    private IPrivateMobiWalletService wallet;
    /**
     * Stays null unless a test starts the server, so stopServer only destroys a process that
     * exists.
     */
    private Process server;

    @Before
    public void storeEntry() {
        wallet = WalletHost.bind(null);
        wallet.addWalletEntry(entry("A", "Amal", "Haddad", "X7K2QP", "QV101"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    private WalletEntryActivity open(String address) throws Exception {
        // The view-entry action carries the entry address as its data URI, and this address picks
        // the entry the page shows.
        Intent intent = new Intent(WalletActions.getViewEntryAction(RuntimeEnvironment.getApplication()), Uri.parse(address));
        WalletEntryActivity activity = Robolectric.buildActivity(WalletEntryActivity.class, intent).setup().get();
        WalletHost.await(() -> activity.mobiWallet != null);
        return activity;
    }

    @Test
    public void showsTheEntryWithTheBridgeAndTheProvidersMenu() throws Exception {
        MenuRecorder menus = new MenuRecorder();
        // The recorder's askedBy field later proves that the activity passes itself to this
        // provider when it builds its options menu.
        wallet.setWalletEntryActivityMenuProvider(menus);
        WalletEntryActivity activity = open(ADDRESS + "A");

        ShadowWebView web = shadowOf(activity.webView);
        // The page loaded is the entry's data URI, which Entries.entry builds from the entry name.
        assertEquals("data:text/html,A", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("Native") instanceof RemoteServerRequestJSInterface);
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertSame(activity, menus.askedBy);
        assertEquals("Refresh", menu.getItem(0).getTitle().toString());
    }

    @Test
    public void anUnknownEntryShowsAnErrorPage() throws Exception {
        WalletEntryActivity activity = open(ADDRESS + "missing");
        ShadowWebView web = shadowOf(activity.webView);
        // For an address with no stored entry, no URL is loaded; the error HTML arrives through
        // loadData instead.
        assertNull(web.getLastLoadedUrl());
        assertEquals("<b>Sorry an error occurred</b>", web.getLastLoadData().data);
    }

    /** Runs a request through the page bridge and returns the page's callback. */
    private static String request(RemoteServerRequestJSInterface bridge, WebView webView, String json)
            throws Exception {
        // Resetting the last loaded URL first makes the await below wait for this request's own
        // callback, rather than match the previous request's javascript: URL.
        webView.loadUrl("about:blank");
        bridge.startRequest(json);
        // The callback URL appears only after the request completes, so await keeps idling the
        // main looper until it shows up.
        WalletHost.await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void theBridgeRunsThePagesRequests() throws Exception {
        // The data file decides what wallet W1 holds on the server; its identifier list starts
        // empty, as the first response shows.
        server = WalletHost.startServer("src/test/resources/wallet/v1.json");
        WalletEntryActivity activity = open(ADDRESS + "A");
        WebView web = activity.webView;
        RemoteServerRequestJSInterface bridge =
                (RemoteServerRequestJSInterface) shadowOf(web).getJavascriptInterface("Native");
        String identifiers = "http://localhost:8089/wallets/W1/identifiers/";

        // A lowercase request type is accepted, and a 200 answer makes the bridge call
        // finishedSuccess.
        assertEquals("javascript:finishedSuccess()", request(bridge, web,
                "{\"uri\":\"" + identifiers + "\",\"requestType\":\"get\"}"));
        assertEquals(200, bridge.getStatusCode());
        assertEquals("{\"wallet\": {\"identifiers\": []}}", bridge.getResponse());

        // Only 200 counts: the server stores the identifier and answers 201.
        assertEquals("javascript:finishedFailure()", request(bridge, web, "{\"uri\":\"" + identifiers
                + "\",\"requestType\":\"post\",\"contentType\":\"application/json\","
                + "\"requestBody\":\"%7B%22type%22%3A%22pnr%22%2C%22value%22%3A%22X7K2QP%22%7D\"}"));
        // The status code is kept even when the request counts as failed, and the error text says
        // why.
        assertEquals(201, bridge.getStatusCode());
        assertEquals("invalid status code", bridge.getError());
        // An uppercase GET works as well, and its response shows that the failed POST still stored
        // the identifier.
        assertEquals("javascript:finishedSuccess()", request(bridge, web,
                "{\"uri\":\"" + identifiers + "\",\"requestType\":\"GET\"}"));
        assertTrue(bridge.getResponse(), bridge.getResponse().contains("\"value\": \"X7K2QP\""));

        assertEquals("javascript:finishedFailure()", request(bridge, web,
                "{\"uri\":\"" + identifiers + "\",\"requestType\":\"PUT\"}"));
        // Any type other than GET or POST is refused, with an error that names the type.
        assertEquals("Unacceptable http request type: PUT", bridge.getError());
        // A request without a uri key fails with the message that org.json gives for a missing
        // key.
        assertEquals("javascript:finishedFailure()", request(bridge, web, "{\"requestType\":\"GET\"}"));
        assertEquals("No value for uri", bridge.getError());
    }
}
