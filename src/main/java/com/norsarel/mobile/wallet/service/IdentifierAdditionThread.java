package com.norsarel.mobile.wallet.service;

import android.os.Looper;

import com.norsarel.mobile.wallet.data.IWalletIdentifierRegistry;
import com.norsarel.mobile.wallet.service.result.IServiceResult;
import com.norsarel.mobile.wallet.service.result.IServiceResultCallback;

/**
 * A <code>Thread</code> subclass for adding an <code>Identifier</code> to this Mobi Wallet.
 */
final class IdentifierAdditionThread extends Thread {

    private IWalletIdentifierRegistry registry;
    private String type;
    private String value;
    private IServiceResultCallback callback;

    /**
     * Creates a new <code>IdentifierAdditionThread</code> that needs to add the specified type and value to the wallet.
     * 
     * @param registry The wallet that supplies the actual addition functionality
     * @param type The type of the identifier to be added
     * @param value The value of the identifier to be added
     * @param callback The callback object to invoke after the operation completes
     */
    IdentifierAdditionThread(IWalletIdentifierRegistry registry, String type, String value,
            IServiceResultCallback callback) {
        this.registry = registry;
        this.type = type;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The Looper is prepared before the callback runs, so a callback can create Handlers on
        // this thread.
        Looper.prepare(); // Gives this thread its own message loop
        // The type and value are passed through as given, and null values are not checked here.
        IServiceResult result = registry.addIdentifier(type, value);
        callback.serviceCompleted(result);
        // The Looper is quit first, so loop() returns at once and the thread ends after the
        // callback.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
