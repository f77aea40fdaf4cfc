/*
 * Exercises CodeScannerPlugin inside a started MainActivity: startApp reaches the Cordova plugin
 * manager through the view with id 100 and builds a CallbackContext that records results in a list
 * instead of sending them to JavaScript. scan() runs the OCR action, then answers the activity the
 * plugin started with a chosen result code and data, so tests read the plugin's reply from
 * results.
 */
package com.telveza.mytt.ocr_qrcode_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welrolia.selfcare.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeScannerPluginTest {
    private MainActivity activity;
    private PluginManager pluginManager;
    private final List<PluginResult> results = new ArrayList<>();
    private CallbackContext callback;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work MainActivity posted during start-up before the plugin manager is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CordovaWebViewEngine.EngineView engineView = activity.findViewById(100);
        pluginManager = engineView.getCordovaWebView().getPluginManager();
        callback = new CallbackContext("scan", engineView.getCordovaWebView()) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                results.add(pluginResult);
            }
        };
    }

    /** Calls the app's registered plugin, then answers the scanner it started with this result. */
    private void scan(int resultCode, Intent data) throws Exception {
        CodeScannerPlugin plugin = (CodeScannerPlugin) pluginManager.getPlugin("CodeScanner");
        plugin.execute("OCR", new JSONArray("[\"05\"]"), callback);
        // receiveResult delivers the result as the answer to the intent the plugin started; the
        // plugin's reply then lands in results through the overridden sendPluginResult.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, data);
    }

    @Test
    public void javascriptCallStartsTheScannerWithTheAmounts() {
        // exec takes the JavaScript bridge path, with "js1" as the callback id, instead of calling
        // execute directly.
        pluginManager.exec("CodeScanner", "OCR", "js1", "[\"05\",\"10\"]");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OCRActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("05", "10"), intent.getStringArrayListExtra(Consts.AMOUNTS));
    }

    @Test
    public void scannedResultReachesJavascriptAsJson() throws Exception {
        scan(Activity.RESULT_OK, new Intent().putExtra("result", new ResultModel("12345678901234", "OCR")));
        // getStatus gives an int, so it is compared with the enum's ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        assertEquals("{\"pinCode\":\"12345678901234\",\"scanType\":\"OCR\"}", results.get(0).getMessage());
    }

    @Test
    public void cancelledScanGivesErrorZeroAndUnknownActionsAreRefused() throws Exception {
        scan(Activity.RESULT_CANCELED, null);
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
        // A cancel with no data gives an ERROR result whose message is "0"; an action other than
        // OCR makes execute return false.
        assertEquals("0", results.get(0).getMessage());
        assertFalse(pluginManager.getPlugin("CodeScanner").execute("PAY", new JSONArray(), callback));
    }
}
