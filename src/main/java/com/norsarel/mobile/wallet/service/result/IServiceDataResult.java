/*
 * Adds a typed data payload to the success flag and message of a service result.
 */
package com.norsarel.mobile.wallet.service.result;

public interface IServiceDataResult<T> extends IServiceResult {
    T getData();
}
