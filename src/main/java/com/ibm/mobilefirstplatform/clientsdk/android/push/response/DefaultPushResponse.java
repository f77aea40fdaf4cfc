package com.ibm.mobilefirstplatform.clientsdk.android.push.response;

import org.json.JSONObject;

/**
 * A mutable holder filled through setters, with no validation. Status is 0 and the text, error
 * message and body are null until set.
 */
public class DefaultPushResponse implements PushResponse {
    
    /**
     * Response Status
     */
    private int status;
    
    /**
     * Error Message associated with the response
     */
    private String errorMessage;
    
    /**
     * Response Text
     */
    private String text;
    
    /**
     * Response Body JSON object
     */
    private JSONObject body;

    public DefaultPushResponse() {
    }

    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#setStatus(int)
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#getText()
     */
    public String getText() {
        return text;
    }

    /**
     * @return Error Message Associated with the response.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return Response Status
     */
    public int getStatus() {
        return status;
    }

    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#toString()
     */
    @Override
    public String toString() {
        // The body is left out of this text. A null text or error message prints as "null" through
        // string concatenation rather than throwing.
        String responseToString;
        try {
            responseToString = "Response: " +
                    "Status=" + getStatus() + ", " +
                    "Text: " + getText() + ", " +
                    "Error Message: " + getErrorMessage();
        } catch (RuntimeException ex) {
            // There was a problem with constructing the response text string.
            responseToString = "Response: Status=" + getStatus() + ", Exception occurred when constructing response text string: " +
                    ex.getLocalizedMessage();
        }
        
        return responseToString;
    }

    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#getBody()
     */
    @Override
    public JSONObject getBody() {
        // Responses that PushRequest builds for success have no body set, so this returns null for
        // them; only failure responses carry one.
        return this.body;
    }


    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#setText(java.lang.String)
     */
    @Override
    public void setText(String text) {
        this.text = text;
    }

    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#setBody(org.json.JSONObject)
     */
    @Override
    public void setBody(JSONObject value) {
        body = value;
    }

    /* (non-Javadoc)
     * @see com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse#setErrorMessage(java.lang.String)
     */
    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
