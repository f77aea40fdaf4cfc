/* Stand-in for the mobile-platform runtime's web framework initialisation result. */
package com.worklight.a.e;

public class d_2 {
    /** Status code of a successful initialisation. */
    public static final int c = 0;
    private final int status;
    private final String message;

    public d_2(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int b() {
        return status;
    }

    public String a() {
        return message;
    }
}
