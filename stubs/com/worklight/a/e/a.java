/*
 * Stand-in for the mobile-platform runtime's web framework: it serves the main page from the app's files dir when
 * an updated copy is there, else from the assets.
 */
package com.worklight.a.e;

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

public class a {
    private static final a INSTANCE = new a();
    private static final String MAIN_PAGE = "www/index.html";
    private Dialog splash;
    private String mainPageUrl;
    private boolean updated;

    public static a e() {
        return INSTANCE;
    }

    /** Shows a plain splash with the app's name until initialisation reports. */
    public void a(Activity activity) {
        splash = new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setCancelable(false)
                .show();
    }

    /** Checks that the main page can be opened and posts the result to the listener on the main thread. */
    public void a(Context context, c_2 listener) {
        File copy = new File(context.getFilesDir(), MAIN_PAGE);
        updated = copy.exists();
        d_2 result;
        try {
            if (updated) {
                new FileInputStream(copy).close();
                mainPageUrl = "file://" + copy.getAbsolutePath();
            } else {
                context.getAssets().open(MAIN_PAGE).close();
                mainPageUrl = "file:///android_asset/" + MAIN_PAGE;
            }
            result = new d_2(d_2.c, null);
        } catch (IOException e) {
            result = new d_2(-1, "Cannot open the main page " + MAIN_PAGE + ": " + e.getMessage());
        }
        final d_2 report = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (splash != null) {
                splash.dismiss();
                splash = null;
            }
            listener.a(report);
        });
    }

    /** The main page's URL. */
    public String a() {
        return mainPageUrl;
    }

    /** Whether the main page is the updated copy in the files dir. */
    public boolean d() {
        return updated;
    }

    /** Loads the updated web resources' main page into the Cordova web view. */
    public void a(String basePath, CordovaWebView view, Activity activity) {
        view.loadUrl("file://" + basePath + "/index.html");
    }
}
