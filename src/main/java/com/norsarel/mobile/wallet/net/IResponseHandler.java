/*
 * Contract that HttpJsonWallet.execute drives: it calls handleOk or handleNotOk depending on the
 * status code, or setError when the transport throws. Callers then read isError, the error message
 * and detail, and getResult.
 */
package com.norsarel.mobile.wallet.net;

import org.apache.http.HttpResponse;

/**
 * Interface that defines methods available for each HTTP REST interface response handler.
 * 
 * {@link AbstractResponseHandler} provides the base implementation of this interface.
 *
 */
public interface IResponseHandler {

	Object getErrorDetail();

	String getErrorMessage();

	boolean isError();

	void handleOk(HttpResponse response);

	void handleNotOk(HttpResponse response);

	Object getResult();

	void setError(String errorMessage, Throwable exception);
}
