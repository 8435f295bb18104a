package com.seltatix.testing;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A tiny HTTP server on a free loopback port for tests: it keeps the last request exactly as it
 * arrived and answers every request with the status and body last given to reply().
 */
public class RecordingServer {

    /** One request as received: method, path with query, headers and body text. */
    public static class Request {
        public String method;
        public String target;
        public Headers headers;
        public String body;
    }

    private final HttpServer server;
    private volatile Request last;
    /**
     * Volatile because reply() runs on the test thread and the handler on the server's; a request
     * during reply() may see the new status with the old body.
     */
    private volatile int status = 200;
    private volatile String body = "{}";

    public RecordingServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            // Raw forms keep percent-encoding exactly as sent.
            request.target = exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            request.headers = exchange.getRequestHeaders();
            request.body = read(exchange.getRequestBody());
            // Stored before the response goes out, so once a client has its answer, last() already
            // returns this request.
            last = request;
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // A length of -1 means no body follows; 0 would switch to chunked encoding, so an
            // empty body is sent this way.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Sets the answer for the following requests. */
    public void reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public Request last() {
        return last;
    }

    /** Base URL plus the given path, e.g. url("/api2/mobile/"). */
    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
