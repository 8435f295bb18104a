/*
 * Sends real requests through PunchhApiClient to a RecordingServer and recomputes the expected
 * x-pch-digest with javax.crypto, so the check does not rely on HmacSigner; one test pins
 * HmacSigner itself to a fixed digest.
 */
package com.seltatix.PunchhSDK.api;

import static org.junit.Assert.assertEquals;

import com.seltatix.PunchhSDK.Utils.ApiConstants.ApiEndpoint;
import com.seltatix.PunchhSDK.Utils.HmacSigner;
import com.seltatix.testing.RecordingServer;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * x-pch-digest of the requests PunchhApiClient sends, checked against an HMAC-SHA256 computed here
 * over the signed string: "/api2/mobile/" + path + "?client=<id>" for a GET, "/api2/mobile/" + path
 * + the body as sent (with "client" put in) otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PunchhRequestSigningTest {

    /**
     * Used both to set up the client and to compute the expected digest, so the two must agree.
     */
    private static final String CLIENT = "client-1";
    private static final String SECRET = "secret-1";

    private RecordingServer server;
    private PunchhApiClient client;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // The base URL ends in "/api2/mobile/", the prefix that starts every signed string.
        PunchhApiClient.initialize(RuntimeEnvironment.getApplication(), "2.0.5", 1943, server.url("/api2/mobile/"),
                CLIENT, SECRET, "NomNom", "device-1", false);
        client = PunchhApiClient.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String hmacSha256(String key, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
            // "%02x" keeps a leading zero, so each byte becomes two lowercase hex characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String sentDigest() {
        return server.last().headers.getFirst("x-pch-digest");
    }

    @Test
    public void signerHashesTheTimestampFollowedByTheData() {
        // The expected digest is a fixed value, so any change in how the key, the first text and
        // the second text are combined changes the result.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                HmacSigner.hmacSha256("key", "The quick brown fox ", "jumps over the lazy dog"));
    }

    @Test
    public void getSignsThePathWithTheClientQuery() throws Exception {
        // "42" fills the user id into the users path.
        client.get(ApiEndpoint.users_id, new JSONObject(), "token-1", "42");

        assertEquals("/api2/mobile/users/42?client=" + CLIENT, server.last().target);
        assertEquals(hmacSha256(SECRET, "/api2/mobile/users/42?client=" + CLIENT), sentDigest());
    }

    @Test
    public void getWithAQueryAddsTheClientWithAnAmpersand() throws Exception {
        // The two arguments fill version and model, os=android is added by the client, and since a
        // query is already present the client parameter follows with "&".
        client.get(ApiEndpoint.version, new JSONObject(), null, "2.0.5", "Pixel");

        String signed = "/api2/mobile/version_notes?version=2.0.5&os=android&model=Pixel&client=" + CLIENT;
        assertEquals(signed, server.last().target);
        assertEquals(hmacSha256(SECRET, signed), sentDigest());
    }

    @Test
    public void postSignsThePathAndTheBodyAsSent() throws Exception {
        JSONObject user = new JSONObject().put("email", "ann@example.com").put("password", "pw-1");
        client.post(ApiEndpoint.users_login, new JSONObject().put("user", user), null);

        // The digest is recomputed from the body as the server received it, because the client
        // adds "client" to the JSON and the signature covers those exact characters, key order
        // included.
        String body = server.last().body;
        assertEquals(CLIENT, new JSONObject(body).getString("client"));
        assertEquals(hmacSha256(SECRET, "/api2/mobile/users/login" + body), sentDigest());
    }
}
