package com.ibm.mobilefirstplatform.clientsdk.android.push.request;

import android.content.Context;

import com.ibm.mobilefirstplatform.clientsdk.android.push.response.DefaultPushResponse;
import com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse;
import com.ibm.mobilefirstplatform.clientsdk.android.push.response.ResponseListener;
import com.worklight.e.m.h;
import com.worklight.e.m.m;
import com.worklight.e.m.n;
import com.worklight.e.m.o;

import java.net.URI;

import org.json.JSONObject;

public class PushRequest implements PushRequestSender, o {
    
    /**
     * Reference to logger
     */
    protected static com.worklight.b.a logger = com.worklight.b.a
            .g("com.ibm.mobilefirstplatform.clientsdk.android.push.internal.request");
    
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
    private m request = null;

    private PushRequest(String strUrl, String method, int timeout ) {

        // Create a request object for path
        try {
            // The timeout is given in seconds and converted to milliseconds, e.g. 30 becomes
            // 30000. Any negative value keeps the request's own default, and 0 is passed on as 0
            // ms.
            if(timeout > -1) {
                request = new m(new URI(strUrl), method, timeout * 1000, "push.mobileclient");
            }
            else {
                request = new m(new URI(strUrl), method, "push.mobileclient");
            }
        } catch (Exception e) {
            logger.b("Failed to create WLResourceRequest object. Reason: " + e.getMessage());
        }
    }

    /**
     * The context is not used; the request is built only from the URL, method and timeout.
     */
    public static PushRequest create( Context context, String strUrl, String method, int timeout ) {
        return new PushRequest(strUrl, method, timeout);
    }

    @Override
    public void send() {
        
        logger.c("MFPFoundationRequest: execute().  Sending request to push server, with url = "
                + request.b().toString() + "with http method = " + request.a());
        
        // A null body and a JSON object with no keys are treated alike, so an empty object is
        // never sent as a body.
        if(requestBody != null && requestBody.length() != 0) {
            request.a(requestBody, this);
        }
        else {
            request.a(this);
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
        // A header with a null field or a null value is dropped without notice.
        if(headerField != null && headerVal != null) {
            request.a(headerField, headerVal);
        }
    }

    @Override
    public void a(n response) {
        // Convert WLResponse to PushResponse
        PushResponse pushResponse = toPushResponse(response);
        // A response listener must be set before send(); neither callback checks it for null.
        responseListener.onSuccess(pushResponse);
    }

    private PushResponse toPushResponse(n response) {
        PushResponse pushResponse = new DefaultPushResponse();
        pushResponse.setStatus(response.e());
        pushResponse.setText(response.d());
        pushResponse.setErrorMessage(response.c());
        return pushResponse;
    }

    @Override
    public void a(h failure) {
        // On failure the body is attached to the response, and null is passed for both the
        // throwable and the error JSON.
        PushResponse pushResponse = toPushResponse(failure);
        pushResponse.setBody(failure.h());
        responseListener.onFailure(pushResponse, null, null);
    }
}
