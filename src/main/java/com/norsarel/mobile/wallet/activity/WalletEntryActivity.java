/*
 * Shows one wallet entry in a full-screen WebView. onCreate builds the WebView; onStart enables
 * JavaScript, exposes a RemoteServerRequestJSInterface to pages as "Native", and binds to the
 * wallet service at the address from the "wallet_debug_address" resource through ServiceBinder.
 * Once connected, the entry address in the launching intent's data is looked up through the
 * private service interface, and its data URI is loaded, or a short error page is shown when the
 * intent has no data or no entry matches. The menu provider registered for ACTIVITY_KEY then
 * drives the options menu; without one, each menu callback returns false.
 */
package com.norsarel.mobile.wallet.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.menu.IMenuProvider;
import com.norsarel.mobile.wallet.service.IMobiWalletService;
import com.norsarel.mobile.wallet.service.IMobiWalletServiceBinder;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.service.ServiceBinder;
import com.norsarel.mobile.wallet.util.RemoteServerRequestJSInterface;
import com.norsarel.mobile.wallet.util.Res;
import com.norsarel.mobile.wallet.util.WalletActions;

/**
 * Activity displaying a web view of a wallet item.
 * 
 * Automatically binds to the mobi wallet service.
 * 
 */
public class WalletEntryActivity extends Activity implements ServiceConnection {

    /**
     * Key under which the service is asked for this activity's menu provider.
     */
    public static final String ACTIVITY_KEY = "com.norsarel.mobile.wallet.ViewEntry";

    /** Content WebView */
    protected WebView webView = null;

    /** Reference to menu provider */
    protected IMenuProvider menuProvider = null;

    protected IMobiWalletService mobiWallet = null;

    /** WebView JavaScript interface to bridge between device and web browser */
    protected RemoteServerRequestJSInterface webViewBridge;

    @Override
    public void onStart() {
        super.onStart();

        // onCreate runs before onStart, so the WebView exists here; a new bridge is created on
        // each start.
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webViewBridge = new RemoteServerRequestJSInterface(this, webView);
            // Page scripts reach the bridge through the global name "Native".
            this.webView.addJavascriptInterface(webViewBridge, "Native");
        }

        String address = Res.string(this, "wallet_debug_address");
        // This activity is passed as the connection, so onServiceConnected below receives the
        // service.
        ServiceBinder.bindToMobiWalletService(this, this, address);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content
     * .ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // getService yields the public interface; the casts below assume the service also
        // implements IPrivateMobiWalletService.
        this.mobiWallet = ((IMobiWalletServiceBinder) service).getService();

        // Get entry data from mobi wallet
        boolean dataLoaded = false;
        Intent intent = getIntent();
        // The intent data is the entry address; its string form is the key passed to
        // getEntryDetail.
        if (intent.getData() != null) {
            WalletEntry entry = ((IPrivateMobiWalletService) this.mobiWallet).getEntryDetail(intent.getData()
                    .toString());
            if (entry != null) {
                String walletHrefUri = entry.getDataUri();
                webView.loadUrl(walletHrefUri);
                dataLoaded = true;
            }
        }
        // Reached when the intent has no data or getEntryDetail returns null.
        if (!dataLoaded) {
            // Show error data
            this.webView.loadData("<b>Sorry an error occurred</b>", "text/html", "UTF-8");

        }

        IMenuProvider mp = ((IPrivateMobiWalletService) this.mobiWallet).getMenuProvider(ACTIVITY_KEY);
        // A null provider leaves any earlier provider in place instead of clearing it.
        if (mp != null) {
            menuProvider = mp;
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.mobiWallet = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
    }

    protected void handleMobiLink(Uri uri) {
        Intent intent = new Intent(WalletActions.getNavigationAction(this));
        intent.setData(Uri.parse("navigate://" + uri.getHost()));
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false tells Android not to show a menu when no provider is set.
        boolean result = false;
        if (this.menuProvider != null) {
            result = this.menuProvider.onCreateOptionsMenu(this, menu);
        }
        return result;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        if (this.menuProvider != null) {
            result = this.menuProvider.onPrepareOptionsMenu(this, menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (this.menuProvider != null) {
            result = this.menuProvider.onOptionsItemSelected(this, item);
        }
        return result;
    }
}
