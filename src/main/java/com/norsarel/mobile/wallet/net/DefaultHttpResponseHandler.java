/*
 * Handler for requests whose reply body is ignored. handleOk leaves the result supplied at
 * construction untouched, so only the status-driven error state inherited from
 * AbstractResponseHandler matters to callers.
 */
package com.norsarel.mobile.wallet.net;

import org.apache.http.HttpResponse;

/**
 * This is an implementation of a {@link IResponseHandler} that returns a provided result passed
 * in during construction. It primarily exists so that we can utilise the logic of extending
 * the {@link AbstractResponseHandler} to find out whether the response code was successful or not
 * i.e. isError().
 *
 * See class documentation for {@link AbstractResponseHandler} for more details.
 */
public class DefaultHttpResponseHandler extends AbstractResponseHandler
{
	public DefaultHttpResponseHandler(Object result) {
		super(result);
	}

	@Override
	public void handleOk(HttpResponse response) {
		// nothing to handle
	}
}
