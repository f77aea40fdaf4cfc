package com.welrolia.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheMainPageIntoTheCordovaWebView() {
        assertEquals("file:///android_asset/www/index.html", loadedUrl(start()));
    }
}
