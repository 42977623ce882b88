/*
 * Reports whether a service call succeeded, with a message describing the outcome.
 */
package com.norsarel.mobile.wallet.service.result;

public interface IServiceResult {
    boolean isSuccessful();

    String getMessage();
}
