/*
 * Runs HttpRequestTask against TestServer, or against a port with nothing listening, and reduces
 * whichever callback fires to one string, "success: body" or "code: body".
 */
package com.welrolia.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    /** Runs the task to its callback and returns what the callback received, as "code: result". */
    private static String run(String url, HashMap<String, String> params) throws Exception {
        String[] answer = new String[1];
        HttpRequestTask task = new HttpRequestTask(url, params, new HttpRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = "success: " + result;
            }

            @Override
            public void onError(int responseCode, String result) {
                answer[0] = responseCode + ": " + result;
            }
        });
        task.execute();
        // get waits up to 10 seconds for the background work; idling the main looper then runs
        // anything posted there before answer[0] is read.
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void sendsFormEncodedParamsAndJoinsTheBodyLinesOnSuccess() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("a b", "c&d");
        try (TestServer server = new TestServer(0, 200, "first\nsecond")) {
            // The params are form encoded, so key "a b" becomes "a+b" and value "c&d" becomes
            // "c%26d"; the response's lines are joined with no separator.
            assertEquals("success: firstsecond", run(server.url(), params));
            assertEquals("a+b=c%26d", server.body);
        }
    }

    @Test
    public void errorsCarryTheCodeAndOnlyA500sBody() throws Exception {
        try (TestServer server = new TestServer(0, 500, "broken")) {
            assertEquals("500: broken", run(server.url(), new HashMap<>()));
        }
        try (TestServer server = new TestServer(0, 404, "missing")) {
            // A 404's body is dropped, while a 500's is kept.
            assertEquals("404: ", run(server.url(), new HashMap<>()));
        }
    }

    @Test
    public void noConnectionGivesCodeZero() throws Exception {
        int port;
        // The socket only picks a free port and closes, so nothing listens there and the failed
        // connection is expected as code 0 with an empty result.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("0: ", run("http://localhost:" + port + "/", new HashMap<>()));
    }
}
