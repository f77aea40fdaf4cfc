/*
 * Stand-in for the mobile-platform runtime's resource request, sent over real HTTP on a worker thread. The scope
 * would need the platform's sign-in server, which is not rebuilt: it is kept and not used.
 */
package com.worklight.wlclient.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class WLResourceRequest {
    private static final int DEFAULT_TIMEOUT = 60000;
    private final URI uri;
    private final String method;
    private final int timeout;
    private final String scope;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public WLResourceRequest(URI uri, String method, int timeout, String scope) {
        this.uri = uri;
        this.method = method;
        this.timeout = timeout;
        this.scope = scope;
    }

    public WLResourceRequest(URI uri, String method, String scope) {
        this(uri, method, DEFAULT_TIMEOUT, scope);
    }

    public URI getUrl() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void send(WLResponseListener listener) {
        sendBody(null, listener);
    }

    public void send(JSONObject body, WLResponseListener listener) {
        sendBody(body.toString().getBytes(StandardCharsets.UTF_8), listener);
    }

    private void sendBody(byte[] body, WLResponseListener listener) {
        new Thread(() -> {
            try {
                // Unlike the platform's request, a relative URI is not resolved against a server
                // here: toURL throws IllegalArgumentException for it, which the IOException catch
                // below does not take.
                HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                headers.forEach(connection::setRequestProperty);
                if (body != null) {
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : read(in);
                if (status >= 200 && status < 300) {
                    listener.onSuccess(new WLResponse(status, text, null));
                } else {
                    listener.onFailure(new WLFailResponse(status, text, connection.getResponseMessage()));
                }
            } catch (IOException e) {
                listener.onFailure(new WLFailResponse(0, "", e.getMessage()));
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
