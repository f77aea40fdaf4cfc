package com.welrolia.selfcare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.ibm.MFPApplication;
import com.worklight.a.e.c_2;
import com.worklight.a.e.d_2;

import java.net.URI;
import java.util.HashMap;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity implements c_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!((MFPApplication) getApplication()).a()) {
            com.worklight.a.e.a.e().a(this);
        }

        // load Cordova resources
        init();

        // Empty map, so the request is sent with an empty encoded body.
        HashMap<String, String> header = new HashMap<String, String>();

        HttpRequestTask request = new HttpRequestTask("http://mobile-backend.example:443/mfp/adapters/PaiementAdapter/getTestMe",header, new HttpRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Response", result);
            }

            @Override
            public void onError(int code, String result) {
                Log.e("Response Failed", Integer.toString(code) + " - " + result);
            }
        });
        // Runs in the background. The callbacks above only log the result.
        request.execute();

        com.worklight.a.e.a.e().a(getApplicationContext(), this);
    }

    @Override
    public void a(d_2 failureWithArg) {
        if (failureWithArg.b() == d_2.c) {
            String loadUrl = com.worklight.a.e.a.e().a();

            // The asset-path check is case-insensitive. For any other URL, the base is the path up
            // to "/index.html"; for example, "/app/www/index.html" gives "/app/www".
            if (com.worklight.a.e.a.e().d() && !(loadUrl.toLowerCase().contains("/android_asset/www"))) {
                try {
                    URI uri;
                    uri = new URI(loadUrl);
                    String url = uri.getPath();
                    // If the path has no "/index.html", indexOf returns -1 and substring throws.
                    // The empty catch then swallows the exception and nothing is loaded.
                    String baseUrl = url.substring(0, url.indexOf("/index.html"));
                    com.worklight.a.e.a.e().a(baseUrl, appView, this);
                } catch (Exception e) {

                }
            } else {
                super.loadUrl(loadUrl);
            }
        } else {
            showErrorDialog(failureWithArg);
        }
    }

    private void showErrorDialog(d_2 failureWithArg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setTitle(R.string.error);
        builder.setMessage(failureWithArg.a());
        // Not cancelable, so the only way out is the Close button, which finishes the activity.
        builder.setCancelable(false).create().show();
    }
}
