package com.norsarel.mobile.wallet.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

/**
 * Provides binding capabilities to {@link MobiWalletService}.
 */
public abstract class ServiceBinder {

    /**
     * Binds the given {@link Activity} to a {@link MobiWalletService} instance.
     * 
     * @param activity Activity to bind
     * @param connection The <code>ServiceConnection</code> object to use with the <code>MobiWalletService</code>
     * @return {@code true} if binding succeeded.
     */
    public static boolean bindToMobiWalletService(Activity activity, ServiceConnection connection) {
        // Binds without data, so the service opens the default wallet.
        return bindToMobiWalletService(activity, connection, null);
    }

    /**
     * Binds the given {@link Activity} to a {@link MobiWalletService} instance using a specific client identifier.
     * 
     * @param activity Activity to bind
     * @param connection The <code>ServiceConnection</code> object to use with the <code>MobiWalletService</code>
     * @param data Data encoding client identifier
     * @return {@code true} if binding succeeded.
     */
    public static boolean bindToMobiWalletService(Activity activity, ServiceConnection connection,
            String data) {
        Intent bindIntent = new Intent(activity, MobiWalletService.class);
        // Only a non-null value is set as the Intent data. A null value leaves no data, and so
        // does an empty string, because onBind treats an empty string the same as no data.
        if (data != null)
            bindIntent.setData(Uri.parse(data));
        // BIND_AUTO_CREATE starts the service if it is not running. A false return means binding
        // could not start, and the connection will not be called back.
        return activity.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
    }

}
