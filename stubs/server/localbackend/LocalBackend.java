/*
 * Local replacement for the app's backends, which cannot be reached from here: the Punchh loyalty
 * API (/api2/mobile/...), the Olo ordering API (/v1.1/...), the small services the app calls by
 * full URL (FAQ config, feedback, e-mail suppression, address geocoding) and the Instabug stand-in's
 * survey service (/instabug/surveys). Plain Java on the JDK's
 * HTTP server, in-memory state, seeded from seed.json beside this file. Each call does its work on
 * that state; nothing is canned.
 *
 * Run:   java -cp ... localbackend.LocalBackend [port]     (the README gives the Maven command)
 * Tests: LocalBackend backend = LocalBackend.start(0); ... backend.baseUrl() ... backend.stop();
 */
package localbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class LocalBackend {

    public static final String PUNCHH_PREFIX = "/api2/mobile/";
    public static final String OLO_PREFIX = "/v1.1";

    private final HttpServer server;
    public final PunchhBackend punchh;
    public final OloBackend olo;
    public final OtherServices other;

    private LocalBackend(HttpServer server, JsonObject seed) {
        this.server = server;
        GiftCards giftCards = new GiftCards(seed.getAsJsonObject("gift_cards"));
        this.punchh = new PunchhBackend(seed, giftCards);
        this.olo = new OloBackend(seed, giftCards);
        this.other = new OtherServices(seed);
        // Olo offers baskets the rewards of the Punchh account whose token made the Olo user.
        olo.providerRewards = key -> key != null && key.startsWith("punchh:")
                ? punchh.rewardsOf(key.substring("punchh:".length())) : new java.util.ArrayList<>();
        context(PUNCHH_PREFIX, punchh::handle);
        context(OLO_PREFIX + "/", olo::handle);
        context("/config/faq", other::faq);
        context("/marketforce/consumerfeedback", other::feedback);
        context("/v3/asm/suppressions/global/", other::suppression);
        context("/maps/api/geocode/json", other::geocode);
        context("/instabug/surveys", other::surveys);
    }

    interface Handler {
        String handle(Http request);
    }

    private void context(final String prefix, final Handler handler) {
        server.createContext(prefix, (HttpExchange exchange) -> {
            int status = 200;
            String body;
            try {
                String path = exchange.getRequestURI().getPath().substring(prefix.length());
                if (prefix.equals(OLO_PREFIX + "/")) {
                    path = "/" + path;
                }
                body = handler.handle(new Http(exchange, path));
            } catch (Http.Reply reply) {
                status = reply.status;
                body = reply.body;
            } catch (RuntimeException e) {
                status = 500;
                body = "{\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\",\"num\":500}";
            }
            Http.send(exchange, status, body);
        });
    }

    /** Starts on this machine's loopback address; port 0 picks a free one. */
    public static LocalBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        LocalBackend backend = new LocalBackend(server, loadSeed());
        server.start();
        return backend;
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = LocalBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is missing from the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public String punchhUrl() {
        return baseUrl() + PUNCHH_PREFIX;
    }

    public String oloUrl() {
        return baseUrl() + OLO_PREFIX;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        LocalBackend backend = start(port);
        System.out.println("Local backend on " + backend.baseUrl()
                + "  (punchhApiUrl " + backend.punchhUrl() + ", OloHost " + backend.oloUrl() + ")");
    }
}
