/* Stand-in for the mobile-platform runtime's logger, writing to android.util.Log under its name. */
package com.worklight.common;

import android.util.Log;

public class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getInstance(String name) {
        return new Logger(name);
    }

    /** Logs an error. */
    public void error(String message) {
        Log.e(name, message);
    }

    /** Logs at debug level. */
    public void debug(String message) {
        Log.d(name, message);
    }
}
