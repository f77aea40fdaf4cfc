package com.ibm.mobilefirstplatform.clientsdk.android.push.response;

import org.json.JSONObject;

/**
 * Listener to handle response
 */
public interface ResponseListener {
    /**
     * Callback method invoked for successful response.
     * 
     * @param response
     */
    void onSuccess(PushResponse response);
    
    /**
     * Callback method invoked for failed response.
     * 
     * @param response
     * @param t
     * @param errorMsg Error message returned in JSON format
     */
    void onFailure(PushResponse response, Throwable t, JSONObject errorMsg);
}
