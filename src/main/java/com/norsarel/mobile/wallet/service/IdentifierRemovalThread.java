package com.norsarel.mobile.wallet.service;

import android.os.Looper;

import com.norsarel.mobile.wallet.data.IWalletIdentifierRegistry;
import com.norsarel.mobile.wallet.service.result.IServiceResult;
import com.norsarel.mobile.wallet.service.result.IServiceResultCallback;

/**
 * A <code>Thread</code> subclass for removing an <code>Identifier</code> from the Mobi Wallet.
 */
final class IdentifierRemovalThread extends Thread {

    private IWalletIdentifierRegistry registry;
    private int identifierId;
    private IServiceResultCallback callback;

    /**
     * Creates a new <code>IdentifierRemovalThread</code> that needs to remove the specified <code>Identifier</code>.
     * 
     * @param registry The wallet that supplies the actual removal functionality
     * @param identifierId The id of the <code>Identifier</code> to remove
     * @param callback The callback object to invoke after the operation completes
     */
    IdentifierRemovalThread(IWalletIdentifierRegistry registry, int identifierId,
            IServiceResultCallback callback) {
        this.registry = registry;
        this.identifierId = identifierId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The Looper is prepared before the callback runs, so a callback can create Handlers on
        // this thread.
        Looper.prepare(); // Gives this thread its own message loop
        // The id is passed through unchecked. An unknown id is up to the registry.
        IServiceResult result = registry.removeIdentifier(identifierId);
        callback.serviceCompleted(result);
        // The Looper is quit first, so loop() returns at once and the thread ends after the
        // callback.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
