/*
 * Lets script in a web page run an HTTP request through the app and learn the outcome.
 * startRequest parses a JSON description into a RemoteServerRequest and, on the UI thread, starts
 * a RequestTask whose background step performs a GET or POST with Apache HttpClient. When the task
 * finishes, it calls finishedSuccess() or finishedFailure() in the WebView's page. The page then
 * reads the shared response, error and statusCode fields through the getters. Parse errors take
 * the failure path at once, without any network call.
 */
package com.norsarel.mobile.wallet.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteServerRequestJSInterface {

    private Activity activity;
    private WebView webView;
    /**
     * statusCode, response and error hold the latest values written by any request. A later
     * success does not clear an earlier error, and a failure does not clear an earlier response.
     */
    private int statusCode;

    private String response;
    private String error;

    public RemoteServerRequestJSInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    private void notifyFailure() {
        // Calls the page's JavaScript function; the page reads the details through getError and
        // getStatusCode.
        webView.loadUrl("javascript:finishedFailure()");
    }

    public void startRequest(String jsonRequest) {
        Log.d("RemoteServerRequestJSInterface", jsonRequest);

        try {
            // uri and requestType are required: getString throws JSONException when either is
            // absent, and that exception goes to the failure path below.
            JSONObject jRequest = new JSONObject(jsonRequest);
            String uri = jRequest.getString("uri");
            String requestType = jRequest.getString("requestType");
            String requestBody = jRequest.optString("requestBody");
            if (requestBody != null) {
                // The body is URL-decoded as UTF-8, so '+' becomes a space and %XX sequences
                // become characters.
                requestBody = URLDecoder.decode(requestBody, "UTF-8");
            }
            // Passing null as the default leaves contentType null when the field is absent, and
            // then no Content-Type header is added for POST.
            String contentType = jRequest.optString("contentType", null);

            final RemoteServerRequest request = new RemoteServerRequest();
            request.setUri(uri);
            request.setRequestType(requestType);
            request.setContentType(contentType);
            request.setRequestBody(requestBody);

            // The AsyncTask is created and executed on the UI thread, as the platform's AsyncTask
            // requires. Its onPostExecute also runs there, which is where the WebView calls are
            // made.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new RequestTask().execute(request);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            error = e.getMessage();
            notifyFailure();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            error = e.getMessage();
            notifyFailure();
        }
    }

    /**
     * Runs executeRequest off the UI thread and turns its Boolean into a call to the page's
     * success or failure function.
     */
    private final class RequestTask extends AsyncTask<RemoteServerRequest, Void, Boolean> {

        @Override
        protected final Boolean doInBackground(RemoteServerRequest... params) {
            return executeRequest(params);
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            if (result) {
                webView.loadUrl("javascript:finishedSuccess()");
            } else {
                notifyFailure();
            }
        }

        /**
         * Only requests[0] is used. Returns true only for a 200 status with a body, after storing
         * that body in response; every other path returns false. statusCode holds the HTTP status,
         * or 0 for an empty argument or an I/O or protocol error.
         */
        private Boolean executeRequest(RemoteServerRequest... requests) {
            String uri = "";
            String requestType = "";
            // A new client is made for each call; the finally block shuts its connection manager
            // down on every exit, including the early returns.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                if ((requests == null) || (requests.length == 0)) {
                    error = "no valid request object found";
                    statusCode = 0;
                    return false;
                } else {
                    RemoteServerRequest request = requests[0];
                    uri = request.getUri();
                    requestType = request.getRequestType();
                }

                HttpUriRequest httpRequest;
                // Matching ignores case. Any type other than POST or GET fails without sending
                // anything and leaves statusCode unchanged.
                if ("POST".equalsIgnoreCase(requestType)) {
                    HttpPost httpPost = new HttpPost(uri);
                    httpRequest = httpPost;
                    if (requests[0].getContentType() != null) {
                        httpPost.addHeader("Content-Type", requests[0].getContentType());
                    }
                    // The body comes from the decoded JSON field set in startRequest and is sent
                    // as a StringEntity.
                    StringEntity requestBody = new StringEntity(requests[0].getRequestBody());
                    httpPost.setEntity(requestBody);
                } else if ("GET".equalsIgnoreCase(requestType)) {
                    httpRequest = new HttpGet(uri);
                } else {
                    error = "Unacceptable http request type: " + requestType;
                    return false;
                }

                HttpResponse httpResponse = httpClient.execute(httpRequest);

                statusCode = httpResponse.getStatusLine().getStatusCode();
                Log.d("JavascriptInterface", String.valueOf(statusCode));
                // A 200 with no entity falls through to return false without setting error.
                if (statusCode == HttpStatus.SC_OK) {
                    HttpEntity entity = httpResponse.getEntity();
                    if (entity != null) {
                        response = EntityUtils.toString(entity);
                        Log.d("JavascriptInterface", response);
                        return true;
                    }
                } else {
                    error = "invalid status code";
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                error = e.getMessage();
                // 0 marks that no HTTP status was received.
                statusCode = 0;
            } catch (IOException e) {
                e.printStackTrace();
                error = e.getMessage();
                statusCode = 0;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

    }

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
