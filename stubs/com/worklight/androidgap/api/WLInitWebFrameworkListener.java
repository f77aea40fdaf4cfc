/* Stand-in for the mobile-platform runtime's web framework listener: told once initialisation ends. */
package com.worklight.androidgap.api;

public interface WLInitWebFrameworkListener {
    void onInitWebFrameworkComplete(WLInitWebFrameworkResult result);
}
