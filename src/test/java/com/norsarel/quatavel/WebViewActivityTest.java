/*
 * Robolectric tests of WebViewActivity opened with a page extra: the page loads with JavaScript
 * enabled and the settings menu shows. The site's home event brings back MainActivity from either
 * shouldOverrideUrlLoading or onPageStarted, a progress dialog hides the WebView while a page
 * loads, and Back steps through history before it closes. The tests call the WebViewClient's
 * callbacks directly through ShadowWebView, which records loads and goBack calls in place of a
 * real browser.
 */
package com.norsarel.quatavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatavel.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "http://localhost:8080/quatavel/main.htm?page=timeTable&lang=en";
    /**
     * The _eventId=home parameter is the site's signal to return to the home screen.
     */
    private static final String HOME_EVENT = "http://localhost:8080/quatavel/main.htm?_eventId=home";

    private WebViewActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // The extra key is shared with MainActivity, which fills it when a site button is tapped.
        intent.putExtra(MainActivity.PAGE, PAGE);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.mobiweb_webview);
        shadowWebView = shadowOf(webView);
    }

    private void assertHomeStarted() {
        assertHome(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertHome(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loadsItsPageAndShowsTheMenu() {
        assertEquals(PAGE, shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        MainActivityTest.assertSettingsMenu(activity);
    }

    @Test
    public void siteHomeEventReturnsHomeFromEitherCallback() {
        WebViewClient client = shadowWebView.getWebViewClient();
        // True means the WebView does not load the URL and the home screen starts instead; an
        // ordinary page returns false and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, HOME_EVENT));
        assertHomeStarted();
        assertFalse(client.shouldOverrideUrlLoading(webView, PAGE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The home event is caught here too, so a load that is not offered to
        // shouldOverrideUrlLoading still returns home; the favicon is passed as null.
        client.onPageStarted(webView, HOME_EVENT, null);
        assertHomeStarted();
    }

    @Test
    public void progressDialogCoversALoadingPage() {
        WebViewClient client = shadowWebView.getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        // onPageStarted shows the dialog, so it is the most recent one.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, webView.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        client.onPageFinished(webView, PAGE);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        // canGoBack decides the path: with history, Back calls goBack once and the activity stays
        // open.
        shadowWebView.setCanGoBack(true);
        MainActivityTest.tap(activity, "Back");
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowWebView.setCanGoBack(false);
        MainActivityTest.tap(activity, "Back");
        // Without history, Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonOpensTheHomeScreen() {
        // tap returns the intent that the click started.
        assertHome(MainActivityTest.tap(activity, "Home"));
    }
}
