/*
 * Callback that receives a service result once the service call has completed.
 */
package com.norsarel.mobile.wallet.service.result;

public interface IServiceResultCallback<T extends IServiceResult> {
    void serviceCompleted(T result);
}
