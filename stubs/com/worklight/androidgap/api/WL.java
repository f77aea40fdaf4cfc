/*
 * Stand-in for the mobile-platform runtime's web framework: it serves the main page from the app's files dir when
 * an updated copy is there, else from the assets.
 */
package com.worklight.androidgap.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.cordova.CordovaWebView;

public class WL {
    private static final WL INSTANCE = new WL();
    private static final String MAIN_PAGE = "www/index.html";
    private Dialog splash;
    private String mainPageUrl;
    private boolean updated;

    public static WL getInstance() {
        return INSTANCE;
    }

    /** Shows a plain splash with the app's name until initialisation reports. */
    public void showSplashScreen(Activity activity) {
        splash = new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setCancelable(false)
                .show();
    }

    /** Checks that the main page can be opened and posts the result to the listener on the main thread. */
    public void initializeWebFramework(Context context, WLInitWebFrameworkListener listener) {
        File copy = new File(context.getFilesDir(), MAIN_PAGE);
        updated = copy.exists();
        WLInitWebFrameworkResult result;
        try {
            if (updated) {
                new FileInputStream(copy).close();
                mainPageUrl = "file://" + copy.getAbsolutePath();
            } else {
                context.getAssets().open(MAIN_PAGE).close();
                mainPageUrl = "file:///android_asset/" + MAIN_PAGE;
            }
            result = new WLInitWebFrameworkResult(WLInitWebFrameworkResult.SUCCESS, null);
        } catch (IOException e) {
            result = new WLInitWebFrameworkResult(-1, "Cannot open the main page " + MAIN_PAGE + ": " + e.getMessage());
        }
        final WLInitWebFrameworkResult report = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (splash != null) {
                splash.dismiss();
                splash = null;
            }
            listener.onInitWebFrameworkComplete(report);
        });
    }

    /** The main page's URL. */
    public String getMainHtmlFilePath() {
        return mainPageUrl;
    }

    /**
     * Whether pages are served from a base path that updateIonicBasePath moves. This stand-in has no such web view of
     * its own: it answers true when it serves the updated copy in the files dir.
     */
    public boolean isIonicWebview() {
        return updated;
    }

    /** Points the web view at the updated web resources under basePath and loads their main page. */
    public void updateIonicBasePath(String basePath, CordovaWebView view, Activity activity) {
        view.loadUrl("file://" + basePath + "/index.html");
    }
}
