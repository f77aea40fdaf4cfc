/*
 * Runs MainActivity once under Robolectric from a main method and prints what start-up produced:
 * the loaded URL, whether the CodeScanner plugin is registered, and any dialog left showing.
 */
package com.welrolia.selfcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.apache.cordova.CordovaWebViewEngine;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app: MainActivity launched under Robolectric, its host here. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The exit code is 0 only when the start test passed.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(100);
        // Nothing is asserted, so the test fails only if start-up throws; its findings go to
        // standard output.
        System.out.println("Loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        // View id 100 is both the WebView and Cordova's EngineView, so this cast reaches the
        // plugin manager.
        System.out.println("CodeScanner plugin registered: " + (((CordovaWebViewEngine.EngineView) webView)
                .getCordovaWebView().getPluginManager().getPlugin("CodeScanner") != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": "
                    + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
