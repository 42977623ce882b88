package com.norsarel.mobile.wallet.service;

import android.os.IBinder;

/**
 * Clients cast the IBinder they receive in onServiceConnected to this type to reach the service in
 * the same process.
 */
public interface IMobiWalletServiceBinder extends IBinder {

    /**
     * Returns the local {@link MobiWalletService} instance in which a <code>IMobiWalletServiceBinder</code> is running.
     * Used to access service methods from connected clients.
     * 
     * @return The {@link IMobiWalletService} instance in which this <code>IMobiWalletServiceBinder</code> is running.
     */
    IMobiWalletService getService();

}
