/* Stand-in for the mobile-platform runtime's failure response. */
package com.worklight.e.m;

import org.json.JSONException;
import org.json.JSONObject;

public class h extends n {

    h(int status, String text, String errorMessage) {
        super(status, text, errorMessage);
    }

    /** The body as JSON, or null when it is not JSON. */
    public JSONObject h() {
        try {
            return new JSONObject(d());
        } catch (JSONException e) {
            return null;
        }
    }
}
