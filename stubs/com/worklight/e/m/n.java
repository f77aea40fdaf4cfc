/* Stand-in for the mobile-platform runtime's resource response. */
package com.worklight.e.m;

public class n {
    private final int status;
    private final String text;
    private final String errorMessage;

    n(int status, String text, String errorMessage) {
        this.status = status;
        this.text = text;
        this.errorMessage = errorMessage;
    }

    /** The HTTP status, 0 when no answer came. */
    public int e() {
        return status;
    }

    /** The body text. */
    public String d() {
        return text;
    }

    /** The error message, null on success. */
    public String c() {
        return errorMessage;
    }
}
