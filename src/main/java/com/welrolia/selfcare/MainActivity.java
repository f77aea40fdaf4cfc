/*
 * Starts the hybrid app: it shows a splash unless Cordova provides one, loads Cordova, fires a
 * background HTTP request whose result is only logged, then starts web framework initialization.
 * onInitWebFrameworkComplete either loads the main page or shows a blocking error dialog.
 */
package com.welrolia.selfcare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.ibm.MFPApplication;
import com.worklight.androidgap.api.WL;
import com.worklight.androidgap.api.WLInitWebFrameworkListener;
import com.worklight.androidgap.api.WLInitWebFrameworkResult;

import java.net.URI;
import java.util.HashMap;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity implements WLInitWebFrameworkListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!((MFPApplication) getApplication()).hasCordovaSplashscreen()) {
            WL.getInstance().showSplashScreen(this);
        }

        // load Cordova resources
        init();

        // Left empty, so the request body is empty.
        HashMap<String, String> params = new HashMap<String, String>();

        HttpRequestTask request = new HttpRequestTask("http://mobile-backend.example:443/mfp/adapters/PaiementAdapter/getTestMe",params, new HttpRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Response", result);
            }

            @Override
            public void onError(int code, String result) {
                Log.e("Response Failed", Integer.toString(code) + " - " + result);
            }
        });
        // execute returns at once, so the framework initialization below does not wait for the
        // response.
        request.execute();

        WL.getInstance().initializeWebFramework(getApplicationContext(), this);
    }

    @Override
    public void onInitWebFrameworkComplete(WLInitWebFrameworkResult result) {
        if (result.getStatusCode() == WLInitWebFrameworkResult.SUCCESS) {
            String loadUrl = WL.getInstance().getMainHtmlFilePath();

            // For an Ionic webview whose page lies outside the bundled assets, the base path is
            // the URL path cut before "/index.html": "/a/b/index.html" gives "/a/b". A path
            // without that suffix makes substring throw, and the empty catch then skips loading.
            if (WL.getInstance().isIonicWebview() && !(loadUrl.toLowerCase().contains("/android_asset/www"))) {
                try {
                    String url = new URI(loadUrl).getPath();
                    String baseUrl = url.substring(0, url.indexOf("/index.html"));
                    WL.getInstance().updateIonicBasePath(baseUrl, appView, this);
                } catch (Exception e) {

                }
            } else {
                super.loadUrl(loadUrl);
            }
        } else {
            showErrorDialog(result);
        }
    }

    /**
     * The dialog is not cancelable, so Close, which finishes the activity, is the only way out.
     */
    private void showErrorDialog(WLInitWebFrameworkResult result) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setTitle(R.string.error);
        builder.setMessage(result.getMessage());
        builder.setCancelable(false).create().show();
    }
}
