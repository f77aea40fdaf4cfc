/*
 * Runs one HTTP request on an AsyncTask worker and hands the outcome to a callback on the UI
 * thread. doInBackground calls performRequest, which writes the form-encoded parameters as the
 * request body, stores the status in the responseCode field and returns the body text.
 * onPostExecute reads that field to choose between onSuccess and onError. The field is the only
 * state shared between the two threads.
 */
package com.welrolia.selfcare;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestTask extends AsyncTask<String, Void, String> {

    public ResponseCallback listener ;
    public HashMap<String, String> params;
    public int responseCode ;
    public String url;

    public HttpRequestTask(String url, HashMap<String, String> params, ResponseCallback cb)
    {
        this.listener = cb;
        this.params = params;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The varargs passed to execute are ignored; the URL and parameters come from the
        // constructor.
        return performRequest(this.url, this.params);
    }

    @Override
    protected void onPostExecute(String result) {
        // responseCode is set by performRequest on the worker thread. It stays 0 when the request
        // fails before any response, so onError then receives 0.
        if (this.responseCode == HttpURLConnection.HTTP_OK) {
            this.listener.onSuccess(result);
        } else {
            this.listener.onError(this.responseCode, result);
        }
    }

    /**
     * Returns the body for 200 and 500 responses, and an empty string for any other status or for
     * any exception.
     */
    public String performRequest( String uriString, HashMap<String, String> newParams) {

        String line;
        String result = "";
        Log.e("HTTP Request URL", uriString );
        try {
            URL url = new URL(uriString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30000 /* milliseconds */);
            conn.setConnectTimeout(60000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // The body is written and closed before getResponseCode, which needs the request fully
            // sent.
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(encodeParams(newParams));
            writer.flush();
            writer.close();
            os.close();
            conn.connect();
            int responseCode = conn.getResponseCode();
            Log.e("HTTP Response Code", Integer.toString(responseCode) );
            this.responseCode = responseCode;
            if (responseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                // readLine strips line breaks, so a multi-line body comes back joined with no
                // separator.
                while ((line = in.readLine()) != null) {
                    result += line;
                }
                in.close();
            } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // the body of an error response is only available on the error stream
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream()));

                while ((line = in.readLine()) != null) {
                    result += line;
                }
                in.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any failure is only printed, and the method still returns whatever text was read so
            // far.
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Joins entries as key=value pairs separated by '&', with each part URL-encoded in UTF-8. For
     * example, a map holding "q" to "a b" gives "q=a+b". Order follows HashMap iteration, and an
     * empty map gives an empty string.
     */
    private String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {

            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            Log.e("POST KEY VAL", entry.getKey() + ","+entry.getValue()  );
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));

        }
        Log.e("Request", result.toString()  );
        return result.toString();
    }

    public interface ResponseCallback {
        void onSuccess(String result);
        void onError(int responseCode, String result);

    }
}
