/*
 * Part of the local replacement for the app's backends (the Punchh loyalty API, the Olo ordering API
 * and a few small services), which cannot be reached from here. See LocalBackend.
 * Http: one request as the handlers see it, and the reply they give.
 */
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Http {

    /** A reply that ends a handler early: status and JSON body. */
    static class Reply extends RuntimeException {
        final int status;
        final String body;

        Reply(int status, String body) {
            super(body, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    final String method;
    /** The path after the service prefix, without the query, e.g. "users/login" or "/baskets/1". */
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final String rawBody;
    final HttpExchange exchange;

    Http(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(key), decode(value));
            }
        }
        this.rawBody = read(exchange.getRequestBody());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as a JSON object; an empty body is an empty object. */
    JsonObject body() {
        if (rawBody.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(rawBody);
        if (!element.isJsonObject()) {
            throw new Reply(400, "{\"message\":\"A JSON object is expected\",\"num\":1}");
        }
        return element.getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e instanceof JsonNull || e.getAsString().isEmpty()) {
            return fallback;
        }
        return e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !(e instanceof JsonNull) && Boolean.parseBoolean(e.getAsString());
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
