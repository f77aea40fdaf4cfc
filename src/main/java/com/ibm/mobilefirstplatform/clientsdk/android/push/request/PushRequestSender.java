package com.ibm.mobilefirstplatform.clientsdk.android.push.request;

import com.ibm.mobilefirstplatform.clientsdk.android.push.response.ResponseListener;

import org.json.JSONObject;

/**
 * Request to send to push server
 */
public interface PushRequestSender {
    /**
     * Add http header to a request.
     * 
     * @param headerField Header field
     * @param headerVal Header value
     */
    public void addHeader(String headerField, String headerVal);

    /**
     * Set request body
     * 
     * @param body set json body for request
     */
    public void setBody(JSONObject body);

    /**
     * Add a listener to handle response
     * 
     * @param listener
     */
    public void setResponseListener(ResponseListener listener);

    /**
     * Send request to server.
     */
    public void send();
}
