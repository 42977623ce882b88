/*
 * Second layer of the handler hierarchy. For a successful status it reads the whole body as text,
 * parses it into a JSONObject and passes that to handleOkJson for subclass-specific extraction. A
 * JSONException, whether it comes from parsing or from the subclass, becomes the handler's error
 * state instead of propagating to the caller.
 */
package com.norsarel.mobile.wallet.net;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An abstract {@link IResponseHandler} that is used in {@link HttpJsonWallet}
 * to parse Json responses and provides generic error handling.
 *
 * Since a well formed Json response can be turned into a {@link JSONObject}
 * directly, implementations can then focus on how to interrogate that object
 * for data.
 *
 * @param <ResultType> the type of the result to be returned
 */
public abstract class AbstractJsonResponseHandler<ResultType> extends AbstractResponseHandler<ResultType> {

	/**
	 * Initialise this responder with the result to be returned.
	 *
	 * @see setError()
	 */
	public AbstractJsonResponseHandler(ResultType result) {
		super(result);
	}

	/**
	 * Converts the response into a valid {@link JSONObject} so that subclasses
	 * can inspect the contents.
	 */
	@Override
	public void handleOk(HttpResponse response) {
		try {
			// The body is read completely before parsing begins.
			String json = convertResponseToString(response);
			JSONObject obj = new JSONObject(json);
			handleOkJson(obj);
		} catch (JSONException e) {
			// Subclass failures thrown as JSONException land here as well and carry the same
			// message, so callers see "Error parsing JSON" in either case, with the exception kept
			// as the error detail.
			setError("Error parsing JSON", e);
		}
	}

	/**
	 * Process the contents of this valid-JSON HttpResponse
	 * @param obj the JSON response, an {@link JSONObject}
	 * @throws JSONException if there is a problem processing the JSON
	 */
	protected abstract void handleOkJson(JSONObject obj) throws JSONException;

}
