/*
 * Base activity that hides the window title in onCreate, binds itself to MobiWalletService in
 * onStart, and keeps the private wallet interface in a shared field while the connection lasts.
 * The binding intent carries a wallet address from the private "mobiqaPrefs" preferences when one
 * is stored there, and no data otherwise. Subclasses read mobiWallet, which stays null until
 * onServiceConnected runs and returns to null on disconnect, so they must check it before use.
 * onHome broadcasts a request to navigate home on the navigation action.
 */
package com.norsarel.mobile.wallet.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;

import com.norsarel.mobile.wallet.service.IMobiWalletServiceBinder;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.service.MobiWalletService;
import com.norsarel.mobile.wallet.util.Constant;

/**
 * Abstract activity for any Wallet Activity.
 * 
 * Automatically binds to {@link MobiWalletService}
 * 
 */
public abstract class AbstractWalletActivity extends Activity implements ServiceConnection {

    protected IPrivateMobiWalletService mobiWallet = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so this runs
        // before any subclass calls setContentView after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void onStart() {
        super.onStart();

        // Connect to service
        Intent intent = new Intent(this, MobiWalletService.class);

        // Test for override in sharedPrefs
        SharedPreferences prefs = this.getSharedPreferences("mobiqaPrefs", Context.MODE_PRIVATE);
        // A null default means no override is stored, and the intent is then sent without data.
        String customWalletAddress = prefs.getString(Constant.CUSTOM_WALLET_ADDRESS_STRING, null);
        if (customWalletAddress != null) {
            intent.setData(Uri.parse(customWalletAddress));
        }

        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later through
        // onServiceConnected on this activity.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbindService(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content
     * .ComponentName)
     */
    public void onServiceDisconnected(ComponentName name) {
        mobiWallet = null;

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content.
     * ComponentName, android.os.IBinder)
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type throws ClassCastException here.
        mobiWallet = (IPrivateMobiWalletService) ((IMobiWalletServiceBinder) service).getService();
    }

    public void onHome(View view) {
        Intent intent = new Intent(Constant.INTENT_ACTION_NAVIGATION);
        intent.setData(Uri.parse("navigate://home"));
        sendBroadcast(intent);
    }

}
