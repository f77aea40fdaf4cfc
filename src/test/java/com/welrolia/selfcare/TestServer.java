/*
 * Binds an HTTP server to the loopback address, answers every path with one fixed status and body,
 * and records the method, headers and body of the last request for tests to read. Port 0 takes a
 * free port, which url() reports; every path reaches the "/" context.
 */
package com.welrolia.selfcare;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** An HTTP server on this machine for the tests: answers every request alike and keeps the last one. */
public class TestServer implements AutoCloseable {
    private final HttpServer server;
    public volatile String method;
    public volatile Headers headers;
    /**
     * volatile because the handler writes these on the server's thread while the test reads them
     * on its own.
     */
    public volatile String body;

    public TestServer(int port, int status, String response) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            headers = exchange.getRequestHeaders();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, since 0 would mean a chunked one.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/path";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
