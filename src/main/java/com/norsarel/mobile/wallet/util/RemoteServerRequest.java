/*
 * Mutable description of one HTTP request. RemoteServerRequestJSInterface builds it from JSON and
 * its background task reads it; requestType is stored in upper case.
 */
package com.norsarel.mobile.wallet.util;

public class RemoteServerRequest {
    private String uri;
    private String requestType;
    private String contentType;
    private String requestBody;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        // Upper-casing lets "post" or "Get" match later. A null type stays null.
        if(requestType != null) {
            requestType = requestType.toUpperCase();
        }

        this.requestType = requestType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

}
