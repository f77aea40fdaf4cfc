/* Stand-in for the mobile-platform runtime's failure response. */
package com.worklight.wlclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class WLFailResponse extends WLResponse {

    WLFailResponse(int status, String text, String statusText) {
        super(status, text, statusText);
    }

    /** The body as JSON, or null when it is not JSON. */
    public JSONObject getResponseJSON() {
        try {
            return new JSONObject(getResponseText());
        } catch (JSONException e) {
            return null;
        }
    }
}
