/*
 * Stand-in for the mobile-platform client runtime's application class (the platform's server and sign-in can't be
 * had here).
 */
package com.ibm;

import android.app.Application;

public class MFPApplication extends Application {

    /** Whether the application shows its own splash. This stand-in shows none. */
    public boolean hasCordovaSplashscreen() {
        return false;
    }
}
