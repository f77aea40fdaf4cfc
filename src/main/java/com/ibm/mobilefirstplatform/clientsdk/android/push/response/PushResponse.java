package com.ibm.mobilefirstplatform.clientsdk.android.push.response;

import org.json.JSONObject;

/**
 * Response for push request
 */
public interface PushResponse {

    /**
     * Redeclared only to mark the text form as part of the contract; every class already inherits
     * toString from Object, so implementing it is not forced.
     */
    public abstract String toString();

    /**
     * Get JSON response body.
     * 
     * @return json body
     */
    public JSONObject getBody();

    /**
     * Set response status.
     *
     * @param value Response status
     */
    public void setStatus(int value);

    /**
     * Set error message.
     *
     * @param errorMessage Error Message
     */
    public void setErrorMessage(String errorMessage);

    /**
     * Set response body.
     *
     * @param value Response Body as JSONObject
     */
    public void setBody(JSONObject value);

    /**
     *
     * @return Response text
     */
    public String getText();

    /**
     * Set response text.
     *
     * @param value
     */
    public void setText(String value);
}
