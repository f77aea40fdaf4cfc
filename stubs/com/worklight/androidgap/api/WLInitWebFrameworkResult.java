/* Stand-in for the mobile-platform runtime's web framework initialisation result. */
package com.worklight.androidgap.api;

public class WLInitWebFrameworkResult {
    /** Status code of a successful initialisation. */
    public static final int SUCCESS = 0;
    private final int status;
    private final String message;

    public WLInitWebFrameworkResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatusCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
