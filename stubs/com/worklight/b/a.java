/* Stand-in for the mobile-platform runtime's logger, writing to android.util.Log under its name. */
package com.worklight.b;

import android.util.Log;

public class a {
    private final String name;

    private a(String name) {
        this.name = name;
    }

    public static a g(String name) {
        return new a(name);
    }

    /** Logs an error. */
    public void b(String message) {
        Log.e(name, message);
    }

    /** Logs at debug level. */
    public void c(String message) {
        Log.d(name, message);
    }
}
