/*
 * Checks the push SDK's request sender against a local TestServer: send builds a POST through
 * PushRequestFactory, sets one header and a JSON body, and waits for whichever ResponseListener
 * callback fires. Each test then compares what the server recorded (method, headers, body) with
 * the response given to the callback. The callback prefixes the response text with success or
 * failure, so one assertion on getText shows both the body and which path was taken.
 */
package com.ibm.mobilefirstplatform.clientsdk.android.push.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.mobilefirstplatform.clientsdk.android.push.response.DefaultPushResponse;
import com.ibm.mobilefirstplatform.clientsdk.android.push.response.PushResponse;
import com.ibm.mobilefirstplatform.clientsdk.android.push.response.ResponseListener;
import com.welrolia.selfcare.TestServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRequestTest {

    /** Sends a POST with this header and body and returns the response, its text prefixed by the callback taken. */
    private static DefaultPushResponse send(TestServer server, String headerValue, JSONObject body) throws Exception {
        // The future carries the response from the listener's thread back to the test thread, and
        // both callbacks complete it, so one wait serves either outcome.
        CompletableFuture<PushResponse> answer = new CompletableFuture<>();
        PushRequestSender request = PushRequestFactory.create(RuntimeEnvironment.getApplication(), server.url(), "POST", 5);
        request.addHeader("X-Client", headerValue);
        request.setBody(body);
        request.setResponseListener(new ResponseListener() {
            @Override
            public void onSuccess(PushResponse response) {
                response.setText("success: " + response.getText());
                answer.complete(response);
            }

            @Override
            public void onFailure(PushResponse response, Throwable t, JSONObject errorMsg) {
                response.setText("failure: " + response.getText());
                answer.complete(response);
            }
        });
        request.send();
        // The 10 second limit turns a request that never calls back into a TimeoutException
        // instead of a hang; the cast fails if the listener got a PushResponse of another type.
        return (DefaultPushResponse) answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void sendsMethodHeaderAndBodyAndReportsSuccess() throws Exception {
        try (TestServer server = new TestServer(0, 201, "created")) {
            DefaultPushResponse response = send(server, "selfcare", new JSONObject().put("token", "abc"));
            assertEquals("POST", server.method);
            assertEquals("selfcare", server.headers.getFirst("X-Client"));
            assertEquals("{\"token\":\"abc\"}", server.body);
            assertEquals(201, response.getStatus());
            assertEquals("success: created", response.getText());
        }
    }

    @Test
    public void failureCarriesStatusTextMessageAndJsonBody() throws Exception {
        try (TestServer server = new TestServer(0, 404, "{\"error\":\"unknown device\"}")) {
            DefaultPushResponse response = send(server, "selfcare", new JSONObject().put("a", 1));
            assertEquals(404, response.getStatus());
            // A 404 must reach onFailure, keep the raw body as text, give the server's reason
            // phrase as the error message, and parse that body as JSON.
            assertEquals("failure: {\"error\":\"unknown device\"}", response.getText());
            assertEquals("Not Found", response.getErrorMessage());
            assertEquals("unknown device", response.getBody().getString("error"));
        }
    }

    @Test
    public void nullHeaderAndEmptyBodyAreNotSent() throws Exception {
        try (TestServer server = new TestServer(0, 200, "")) {
            // The server answers 200 with no body; the asserts expect a null header value to be
            // dropped rather than sent, and an empty JSONObject to send an empty body rather than
            // "{}".
            send(server, null, new JSONObject());
            assertFalse(server.headers.containsKey("X-Client"));
            assertEquals("", server.body);
        }
    }
}
