/*
 * Wraps a Worklight WLResourceRequest so push-server calls go through the SDK's own
 * PushRequestSender and ResponseListener types. The constructor builds the underlying request
 * once, headers and body are added afterwards, and send() dispatches it with this object as the
 * callback. onSuccess and onFailure turn the WLResponse into a DefaultPushResponse and hand it to
 * the listener, so setResponseListener must be called before a response arrives.
 */
package com.ibm.mobilefirstplatform.clientsdk.android.push.request;

import android.content.Context;

import com.ibm.mobilefirstplatform.clientsdk.android.push.response.DefaultPushResponse;
import com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse;
import com.ibm.mobilefirstplatform.clientsdk.android.push.response.ResponseListener;
import com.worklight.common.Logger;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResourceRequest;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.net.URI;

import org.json.JSONObject;

public class PushRequest implements PushRequestSender, WLResponseListener {
    
    /**
     * Reference to logger
     */
    protected static Logger logger = Logger
            .getInstance("com.ibm.mobilefirstplatform.clientsdk.android.push.internal.request");
    
    /**
     * JSONObject request body
     */
    private JSONObject requestBody = null;
    
    /**
     * Listener to handle response
     */
    private ResponseListener responseListener = null;
    
    /**
     * WLResourceRequest to send
     */
    private WLResourceRequest request = null;

    private PushRequest(String strUrl, String method, int timeout ) {

        // Create a request object for path
        try {
            // Timeout is given in seconds and passed on in milliseconds, so 30 becomes 30000; any
            // negative value, such as -1, keeps the library's default timeout.
            if(timeout > -1) {
                request = new WLResourceRequest(new URI(strUrl), method, timeout * 1000, "push.mobileclient");
            }
            else {
                request = new WLResourceRequest(new URI(strUrl), method, "push.mobileclient");
            }
        } catch (Exception e) {
            // A malformed URL is only logged here and leaves request null.
            logger.error("Failed to create WLResourceRequest object. Reason: " + e.getMessage());
        }
    }

    public static PushRequest create( Context context, String strUrl, String method, int timeout ) {
        return new PushRequest(strUrl, method, timeout);
    }

    @Override
    public void send() {
        
        logger.debug("MFPFoundationRequest: execute().  Sending request to push server, with url = "
                + request.getUrl().toString() + "with http method = " + request.getMethod());
        
        // A body is sent only when it is set and has at least one key; an empty JSONObject uses
        // the bodiless send.
        if(requestBody != null && requestBody.length() != 0) {
            request.send(requestBody, this);
        }
        else {
            request.send(this);
        }
    }

    @Override
    public void setBody(JSONObject body) {
        requestBody = body;
    }

    @Override
    public void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    @Override
    public void addHeader(String headerField, String headerVal) {
        // A header with a null name or value is skipped.
        if(headerField != null && headerVal != null) {
            request.addHeader(headerField, headerVal);
        }
    }

    @Override
    public void onSuccess(WLResponse response) {
        // Convert WLResponse to PushResponse
        PushResponse pushResponse = toPushResponse(response);
        responseListener.onSuccess(pushResponse);
    }

    /**
     * Shared by both callbacks; the status text is stored as the error message.
     */
    private PushResponse toPushResponse(WLResponse response) {
        PushResponse pushResponse = new DefaultPushResponse();
        pushResponse.setStatus(response.getStatus());
        pushResponse.setText(response.getResponseText());
        pushResponse.setErrorMessage(response.getStatusText());
        return pushResponse;
    }

    @Override
    public void onFailure(WLFailResponse failure) {
        PushResponse pushResponse = toPushResponse(failure);
        // The failure's parsed JSON is attached as the body, and the listener gets null for the
        // throwable and error-message arguments.
        pushResponse.setBody(failure.getResponseJSON());
        responseListener.onFailure(pushResponse, null, null);
    }
}
