/*
 * Launches MainActivity under Robolectric and checks which page its web view (id 100) loads, the
 * error dialog shown when web framework initialisation fails, and the log lines written for the
 * backend check started at launch.
 */
package com.welrolia.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.worklight.androidgap.api.WLInitWebFrameworkResult;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling makes work posted during start-up run before a test reads the page, dialogs or
        // logs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    /** The message of the first log under this tag, waiting for the background request to report. */
    private static String logged(String tag) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds: each round idles the main looper and
        // returns the first message under the tag; null means none arrived in time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                return item.msg;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void startLoadsTheMainPageIntoTheCordovaWebView() {
        assertEquals("file:///android_asset/www/index.html", loadedUrl(start()));
    }

    @Test
    public void startLoadsUpdatedWebResourcesFromTheFilesDir() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "www/index.html");
        page.getParentFile().mkdirs();
        // A www/index.html under the files dir is expected to be loaded in place of the bundled
        // asset page.
        Files.writeString(page.toPath(), "<p>updated</p>");
        assertEquals("file://" + page.getAbsolutePath(), loadedUrl(start()));
    }

    @Test
    public void failedInitialisationShowsAnErrorDialogWhoseCloseFinishes() {
        MainActivity activity = start();
        activity.onInitWebFrameworkComplete(new WLInitWebFrameworkResult(-1, "Cannot reach the platform"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error), shadowOf(dialog).getTitle().toString());
        assertEquals("Cannot reach the platform", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled with back, so its negative button is how it closes, and
        // that finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startChecksTheBackendAndLogsItsAnswer() throws Exception {
        // The server takes port 443 on the loopback address, where the start-up backend request is
        // expected to arrive.
        try (TestServer backend = new TestServer(443, 200, "ok")) {
            start();
            assertEquals("ok", logged("Response"));
        }
    }

    @Test
    public void startLogsAFailedBackendAnswer() throws Exception {
        try (TestServer backend = new TestServer(443, 500, "down")) {
            start();
            // A failed answer is logged as status and body joined by " - ".
            assertEquals("500 - down", logged("Response Failed"));
        }
    }
}
