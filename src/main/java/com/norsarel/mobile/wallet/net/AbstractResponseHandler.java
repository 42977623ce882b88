/*
 * Base for the handlers that HttpJsonWallet.execute drives. The caller supplies a result object at
 * construction. execute then calls handleOk or handleNotOk according to the status code, or
 * setError on a transport failure, and afterwards the caller reads isError, the error fields and
 * getResult. Subclasses fill the supplied result in place during handleOk. The error fields are
 * set but never cleared, so each handler instance serves a single request.
 */
package com.norsarel.mobile.wallet.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

/**
 * An abstract {@link IResponseHandler} that is used in {@link HttpJsonWallet}
 * and provides generic methods for error handling and conversion of streams to
 * strings.
 *
 * The result object is supplied during the construction of this object and
 * returned by getResult().
 *
 *  @param <ResultType> the result object to be returned
 */
public abstract class AbstractResponseHandler<ResultType> implements
		IResponseHandler {
	/**
	 * Protected so that subclasses can fill it in handleOk. getResult returns this same object
	 * whether or not an error occurred.
	 */
	protected ResultType result;
	private boolean error = false;
	private String errorMessage;
	/**
	 * Holds either the error response body as a String, set by handleNotOk, or the Throwable
	 * passed to setError.
	 */
	private Object errorDetail;

	/**
	 * Initialise this responder with the result to be returned.
	 *
	 * Please use setError() to set errors on the subclass if needed; beware
	 *  of NullPointerExceptions..
	 *
	 * @see setError()
	 */
	public AbstractResponseHandler(ResultType result) {
		this.result = result;
	}

	@Override
	public Object getErrorDetail() {
		return errorDetail;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public boolean isError() {
		return error;
	}

	/**
	 * Handles a response with a successful status code.
	 */
	public abstract void handleOk(HttpResponse response);

	/**
	 * Records an error with the status code and the response body as detail.
	 */
	@Override
	public void handleNotOk(HttpResponse response) {
		this.error = true;
		this.errorMessage = "HttpResponse status was not OK: " + response.getStatusLine().getStatusCode();
		// If the body cannot be read, setError replaces both the status message and the detail
		// with the IOException.
		try {
			this.errorDetail = convertStreamToString(response.getEntity()
					.getContent());
		} catch (IOException e) {
			setError("Error while reading not-ok HttpResponse", e);
		}
	}

	@Override
	public ResultType getResult()
	{
		return result;
	}

	/**
	 * Indicate an error. This is useful if processing the HttpResponse throws.
	 */
	public void setError(String errorMessage, Throwable exception) {
		this.error = true;
		this.errorDetail = exception;
		this.errorMessage = errorMessage;
	}

	/**
	 * Returns null if response is null. Otherwise returns string conversion
	 * of response contents.
	 */
	protected static String convertResponseToString(HttpResponse response) {
		String result = null;
		if (response != null) {
			try {
				// A read failure is swallowed and leaves result null, so callers of this method
				// must expect null both for a null response and for an unreadable body.
				result = convertStreamToString(response.getEntity().getContent());
			} catch (IOException ioe) {
			}
		}
		return result;
	}

	/**
	 * Convert an input stream into a string, closing the stream afterwards.
	 */
	protected static String convertStreamToString(InputStream is) throws IOException {
		// InputStreamReader without a charset argument decodes with the platform default charset.
		// readLine strips each line terminator and a "\n" is appended after every line, so
		// "a\r\nb" comes out as "a\nb\n".
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// An error part-way through is passed on to the caller, so truncated text is never
			// returned as complete; the stream is still closed in finally.
			e.printStackTrace();
			throw e;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
