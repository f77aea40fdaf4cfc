/*
 * Bridges a Cordova JavaScript call to a native scanning screen and sends the outcome back. The
 * "OCR" action opens OCRActivity and passes the call's arguments as the list of allowed amounts.
 * When that screen returns, onActivityResult turns its result object into JSON and succeeds the
 * stored callback; any other outcome fails the callback with code 0. The callback answered is the
 * one most recently stored by execute.
 */
package com.telveza.mytt.ocr_qrcode_module;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CodeScannerPlugin extends CordovaPlugin {
    /**
     * Held from execute until onActivityResult answers it; a later execute call replaces it.
     */
    private CallbackContext callbackContext;

    private final int REQUEST_CODE = 5000;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Copies the array elements as strings, in order, so ["05","10"] becomes a list of "05" and
     * "10"; a JSONException from any element aborts the OCR action.
     */
    private ArrayList<String> parseArgs(JSONArray data) throws JSONException {
        ArrayList<String> args = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            args.add(data.getString(i));
        }
        return args;
    }

    @Override
    public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        // Registers this plugin so that Cordova delivers the next activity result to
        // onActivityResult.
        cordova.setActivityResultCallback(this);
        if ("OCR".equals(action)) {
            try {

                Intent intent = new Intent(cordova.getActivity(), OCRActivity.class);
                intent.putStringArrayListExtra(Consts.AMOUNTS,parseArgs(data));
                cordova.getActivity().startActivityForResult(intent, REQUEST_CODE);
                return true;


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Reports false to Cordova for unknown actions and for arguments that can't be read.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data.hasExtra("result")) {
            Object result = data.getSerializableExtra("result");
            Gson gson = new Gson();
            // Gson writes only the result's non-null fields, so a text scan yields just pinCode
            // and scanType.
            String resultJsonString = gson.toJson(result);
            try {
                callbackContext.success(new JSONObject(resultJsonString));
            } catch (JSONException e) {
                callbackContext.error(ResultModel.SCAN_NOT_FOUNT);
            }
        } else {
            callbackContext.error(ResultModel.SCAN_NOT_FOUNT);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
