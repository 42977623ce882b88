/*
 * Talks to a wallet server over HTTP and JSON. It fetches entry details and listing summaries, and
 * it lists, adds and removes identifiers under the wallet's base URL. Every public call builds an
 * HttpUriRequest together with an IResponseHandler that wraps a result object, then passes both to
 * execute. execute applies shared headers and timeouts, sends the request, and routes the reply to
 * handleOk or handleNotOk by status code. Each caller then checks isError to choose between the
 * handler's result and null or a failed ServiceResult.
 */
package com.norsarel.mobile.wallet.net;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.norsarel.mobile.wallet.data.IWalletIdentifierRegistry;
import com.norsarel.mobile.wallet.data.IWalletReadable;
import com.norsarel.mobile.wallet.domain.Identifier;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.service.result.IServiceDataResult;
import com.norsarel.mobile.wallet.service.result.IServiceResult;
import com.norsarel.mobile.wallet.service.result.ServiceDataResult;
import com.norsarel.mobile.wallet.service.result.ServiceResult;
import com.norsarel.mobile.wallet.util.AddressUtils;
import com.norsarel.mobile.wallet.util.fieldMapping.DefaultFieldMapper;
import com.norsarel.mobile.wallet.util.fieldMapping.IFieldMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonWallet implements IWalletIdentifierRegistry, IWalletReadable
{
	/**
	 * Static and therefore shared by every instance. The first execute call in the process fills
	 * it under the lock, and afterwards it is only read.
	 */
	private static Map<String, String> headerCache = new HashMap<String, String>();
	/**
	 * The constructor replaces this map with its argument, which must be non-null because execute
	 * calls get on it. Values under "network_connection_timeout", "network_socket_timeout" and
	 * "wallet_client_id" must be Strings, since they are cast to String.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();

	private Uri baseUri;
	private String address;
	/**
	 * Used only for the one-time header setup; whichever instance performs that setup sets its own
	 * copy to null.
	 */
	private Context context;

	private AddressUtils addressUtils;

	// uses DefaultFieldMapper by default
	private IFieldMapper fieldMapper = new DefaultFieldMapper();

	/**
	 * @param params - connection options such as network timeouts and the client id
	 */
	public HttpJsonWallet(Context context, String walletAddress, Map<String, Object> params) {
		this.addressUtils = AddressUtils.newInstance(context);
		this.address = walletAddress;
		// The base URI is derived from the wallet address through AddressUtils. The listing and
		// identifier URLs are all built by appending path segments to it.
		this.baseUri = Uri.parse(addressUtils.toUrl(address));
		this.context = context;
		this.params = params;
	}

	/**
	 * 	Creates wallet that uses specific field mapper.	
	 *  Look at {@link HttpJsonWallet#HttpJsonWallet(Context, String, Map)}
	 * 	   			for other params description
	 * @param fieldMapper - field mapper used to convert JSONObject into WalletEntry.
	 */
	public HttpJsonWallet(Context context, String walletUrl, Map<String, Object> params, IFieldMapper fieldMapper){
		this(context, walletUrl, params);
		this.fieldMapper = fieldMapper;
	}

	private Object execute(HttpUriRequest request, IResponseHandler responseHandler) {
		// the get of the headers is protected to only run once per application lifecycle

		synchronized (headerCache) {
			// The size check under the lock fills the cache exactly once. If the first instance to
			// arrive has no context, the cache still fills with the two fixed headers and a
			// User-Agent is never added afterwards.
			if(headerCache.size() == 0){
				// setup generic headers
				headerCache.put("Accept", "application/json");
				headerCache.put("x-mobiqa-mobiwallet-protocol-version", "1");

				if(context != null) {
					try
					{
						// a WebView needs a Looper on the current thread
						Looper.prepare();

						// The WebView exists only to read the platform's browser User-Agent string
						// and is destroyed straight away.
						WebView webView = new WebView(context);
						headerCache.put("User-Agent", webView.getSettings().getUserAgentString());
						webView.destroy();
					}
					catch (Throwable t)
					{
						// log and continue without a User-Agent header
						Log.e("HTTP", "error creating webview", t);
					}

					context = null; //ensure this only runs once
				}
			}
		}

		// Runs outside the lock and copies every cached header onto the request. setHeader
		// replaces any header of the same name that the caller already set.
		for (String header : headerCache.keySet()) {
			request.setHeader(header, headerCache.get(header));
		}
		
		// Both timeouts are in milliseconds and default to 20000 (20 seconds). A value from params
		// is used only when present and parseable.
		int connectionTimeout = parseTimeout(params.get("network_connection_timeout"), 20000);
		int socketTimeout = parseTimeout(params.get("network_socket_timeout"), 20000);
		
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		
		// A new client is built for each request, so connections are never shared between calls;
		// its connection manager is shut down once the reply has been handled.
		HttpClient client = new DefaultHttpClient(httpParams);

		try {
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == HttpStatus.SC_OK ||
					statusCode == HttpStatus.SC_CREATED ||
					statusCode == HttpStatus.SC_ACCEPTED ||
					statusCode == HttpStatus.SC_NO_CONTENT){
				// Only 200, 201, 202 and 204 count as success. Any other code, including other 2xx
				// codes such as 203 or 206, goes to handleNotOk.
				responseHandler.handleOk(response);
			}
			else {
				responseHandler.handleNotOk(response);
			}
		} catch (SocketTimeoutException ste) {
			Log.e("HttpJsonWallet", "timeout error " + ste.getMessage(), ste);
			responseHandler.setError("error while executing HTTP request", ste);
	    } catch (IOException ioe) {
		    Log.e("HttpJsonWallet", "error while executing response " + ioe.getMessage(), ioe);
			responseHandler.setError("error while executing HTTP request", ioe);
		} catch (Exception ex) {
			Log.e("HttpJsonWallet", "error while executing response " + ex.getMessage(), ex);
			responseHandler.setError("error while executing HTTP request", ex);
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		// The result comes back whether or not an error occurred, so callers must check isError on
		// the handler.
		return responseHandler.getResult();
	}
	
	/**
	 * Worked example: "15000" gives 15000, "abc" logs the exception and keeps the default 20000,
	 * and a missing value keeps the default without logging.
	 */
	private static int parseTimeout(Object param, int defaultValue) {
		int timeout = defaultValue;
		if (param != null) {
			try {
				timeout = Integer.parseInt((String)param);
			} catch (NumberFormatException ex) {
				Log.e("HttpJsonWallet",
					String.format("%s - using default option instead of %d", ex.toString(), defaultValue));
			}
		}
		return timeout;
	}

	@Override
	public WalletEntry getEntryDetail(String entryAddress) {
		// Uses the entry's own address converted through AddressUtils rather than baseUri.
		HttpGet get = new HttpGet(addressUtils.toUrl(entryAddress));

		WalletEntry entry = new WalletEntry();
		IResponseHandler responseHandler = new JsonWalletEntryDetailResponseHandler(entry);

		execute(get, responseHandler);

		// On any error the entry is discarded and null is returned, so a caller never receives a
		// partly filled entry.
		if (responseHandler.isError()){
			Log.e("HttpJsonWallet", responseHandler.getErrorMessage());
			entry = null;
		}

		return entry;
	}

	@Override
	public Map<String, Integer> getListingSummary() {
		// The URL is the base URI plus the segment "entries". Any error yields null, unlike the
		// identifier methods, which return a result object carrying a message.
		HttpGet get = new HttpGet(baseUri.buildUpon().appendPath("entries").toString());

		HashMap<String, Integer> result = new HashMap<String, Integer>();
		IResponseHandler responseHandler = new JsonWalletListingResponseHandler(result);

		execute(get, responseHandler);

		if (responseHandler.isError()){
			Log.e("HttpJsonWallet", responseHandler.getErrorMessage());
			result = null;
		}

		return result;
	}

	@Override
	public String getWalletAddress() {
		return address;
	}

	@Override
	public IServiceDataResult<List<Identifier>> retrieveIdentifiers() {

		// The base URI plus the segment "identifiers" and a trailing slash. The listing and
		// addIdentifier share this URL.
		String address = baseUri.buildUpon().appendPath("identifiers").toString() + "/";

		HttpGet get = new HttpGet(address);

		List<Identifier> listOfIdentifiers = new LinkedList<Identifier>();
		IResponseHandler responseHandler = new JsonIdentifiersListingResponseHandler(listOfIdentifiers);

		execute(get, responseHandler);

		ServiceDataResult<List<Identifier>> result;

		if (responseHandler.isError()){
			Log.e("HttpJsonWallet", responseHandler.getErrorMessage());
			// The data is null on failure, even if the list already held identifiers parsed before
			// the error.
			result = new ServiceDataResult<List<Identifier>>(false, responseHandler.getErrorMessage(), null);
		} else {
			result = new ServiceDataResult<List<Identifier>>(true, "Identifiers Successfully Retrieved", listOfIdentifiers);
		}

		return result;
	}

	@Override
	public IServiceResult addIdentifier(String type, String value){
		String address = baseUri.buildUpon().appendPath("identifiers").toString() + "/";

		HttpPost post = new HttpPost(address);
		post.addHeader("Content-Type", "application/json");
		post.addHeader("X-Client-Id", (String)params.get("wallet_client_id"));

		// The null result does not matter, because only the handler's error state decides what
		// this method returns.
		IResponseHandler responseHandler = new DefaultHttpResponseHandler(null);

		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("value", value);

			ByteArrayEntity entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			post.setEntity(entity);

			// If building the JSON or the entity fails, the request is never sent. The failure is
			// recorded on the same handler, so the isError check below covers it as well.
			execute(post, responseHandler);
		} catch (JSONException e) {
			responseHandler.setError("Error creating addIdentifier JSONObject", e);
		} catch (UnsupportedEncodingException e) {
			responseHandler.setError("Error creating addIdentifier HttpEntitiy from JSON String", e);
		}

		ServiceResult result;

		if (responseHandler.isError()){
			Log.e("HttpJsonWallet", responseHandler.getErrorMessage());
			result = new ServiceResult(false, responseHandler.getErrorMessage());
		} else {
			result = new ServiceResult(true, "Identifier Added");
		}

		return result;
	}

	@Override
	public IServiceResult removeIdentifier(int identifierId){

		// The numeric id is appended after "identifiers/"; for example, id 42 targets
		// identifiers/42 under the base URI.
		String address = baseUri.buildUpon().appendPath("identifiers").toString() + "/" + identifierId;

		HttpDelete del = new HttpDelete(address);

		IResponseHandler responseHandler = new DefaultHttpResponseHandler("");

		execute(del, responseHandler);

		ServiceResult result;

		if (responseHandler.isError()){
			Log.e("HttpJsonWallet", responseHandler.getErrorMessage());
			result = new ServiceResult(false, responseHandler.getErrorMessage());
		} else {
			result = new ServiceResult(true, "Identifier Deletion Complete");
		}

		return result;
	}

	/**
	 * Use of this method it is not recommended. It requires the retrieval of all available identifiers and
	 * then a search for the specified value. The call is then made to removeIdentifier() with the corresponding
	 * identifier id returned by the server.
	 *
	 * @param type - the type of identifier to remove
	 * @param value - the identifying value of the identifier
	 */
	@Deprecated
	public IServiceResult removeIdentifierWithValue(String type, String value){
		// retrieve all the identifiers so that we can match a id from the type and value

		IServiceResult result = null;

		// Costs two round trips: a full listing, then a delete.
		IServiceDataResult<List<Identifier>> retrieved = retrieveIdentifiers();

		if(retrieved.isSuccessful()){

			Iterator<Identifier> iter = retrieved.getData().iterator();

			boolean success = false;

			// Stops at the first match, so only the first identifier whose type and value both
			// equal the arguments exactly is removed. The delete's own result is passed back
			// unchanged.
			while(iter.hasNext() && !success){
				Identifier i = iter.next();
				if(i.getType().equals(type) && i.getValue().equals(value)){
					success = true;

					// can use the identifier id to remove the identifier and return the value straight away
					result = removeIdentifier(i.getId());
				}
			}

			if(!success) {
				result = new ServiceResult(false, "Identifier not Found");
			}
		}
		else {
			// A failed listing is returned as it is, carrying its error message and null data.
			result = retrieved;
		}

		return result;
	}

	public void setFieldMapper(IFieldMapper fieldMapper) {
		this.fieldMapper = fieldMapper;
	}

	public IFieldMapper getFieldMapper(){
		return fieldMapper;
	}
}
