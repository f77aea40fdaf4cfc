/* Stand-in for the mobile-platform runtime's resource response. */
package com.worklight.wlclient.api;

public class WLResponse {
    private final int status;
    private final String text;
    private final String statusText;

    WLResponse(int status, String text, String statusText) {
        this.status = status;
        this.text = text;
        this.statusText = statusText;
    }

    /** The HTTP status, 0 when no answer came. */
    public int getStatus() {
        return status;
    }

    /** The body text. */
    public String getResponseText() {
        return text;
    }

    /** The status text of a failure, or the connection's error message; null on success. */
    public String getStatusText() {
        return statusText;
    }
}
