package com.norsarel.mobile.wallet.service;

import android.os.Looper;

import com.norsarel.mobile.wallet.data.IWalletIdentifierRegistry;
import com.norsarel.mobile.wallet.domain.Identifier;
import com.norsarel.mobile.wallet.service.result.IServiceDataResult;
import com.norsarel.mobile.wallet.service.result.IServiceResultCallback;

import java.util.List;

/**
 * A <code>Thread</code> subclass for retrieving the <code>Identifier</code>s associated with this Mobi Wallet.
 */
final class IdentifierRetrievalThread extends Thread {

    private IWalletIdentifierRegistry registry;
    private IServiceResultCallback callback;

    /**
     * Creates a new <code>IdentifierRetrievalThread</code>.
     * 
     * @param registry The wallet that supplies the actual retrieval functionality
     * @param callback The callback object to invoke after the operation completes
     */
    IdentifierRetrievalThread(IWalletIdentifierRegistry registry,
            IServiceResultCallback callback) {
        this.registry = registry;
        this.callback = callback;
    }

    /**
     * The callback is stored as a raw type, which is why the call to serviceCompleted is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // The Looper is prepared before the callback runs, so a callback can create Handlers on
        // this thread.
        Looper.prepare(); // Gives this thread its own message loop
        IServiceDataResult<List<Identifier>> result = registry.retrieveIdentifiers();
        callback.serviceCompleted(result);
        // The Looper is quit first, so loop() returns at once and the thread ends after the
        // callback.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
