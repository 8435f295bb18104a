/*
 * Points both API clients at one RecordingServer, queues a single error reply per test, makes one
 * call and checks the thrown exception and how many "AuthFailure" broadcasts arrived. A receiver
 * registered in setUp counts the broadcasts, and the count is read only after the main looper has
 * run, since local broadcasts are delivered there.
 */
package com.seltatix.NomNomCoreSDK.managers.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.PunchhSDK.Utils.ApiConstants.ApiEndpoint;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.PunchhSDK.api.PunchhApiClient;
import com.seltatix.olosdk.api.ApiRequester;
import com.seltatix.olosdk.api.BasketApi;
import com.seltatix.olosdk.api.FavesApi;
import com.seltatix.olosdk.api.OloApiClient;
import com.seltatix.testing.RecordingServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Error replies of the Punchh and Olo clients: an auth failure (Punchh 401/403, Olo num 100/101)
 * sends the local "AuthFailure" broadcast that forces a logout, any other error does not, and the
 * error reaches the caller as an exception with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiErrorReplyTest {

    private RecordingServer server;
    /**
     * Incremented by the receiver on each "AuthFailure" broadcast; JUnit makes a new instance per
     * test, so each test starts it at 0.
     */
    private int authFailures;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            authFailures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new RecordingServer();
        // Punchh lives under "/api2/mobile/" and Olo under "/v1.1" on the same server, so the one
        // queued reply answers whichever client the test calls.
        PunchhApiClient.initialize(context, "2.0.5", 1943, server.url("/api2/mobile/"), "client-1", "secret-1",
                "NomNom", "device-1", false);
        OloApiClient.getInstance().initialize(context, server.url("/v1.1"), "olo-key", false);
        ApiRequester.setClient(OloApiClient.getInstance());
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("AuthFailure"));
    }

    @After
    public void tearDown() {
        // LocalBroadcastManager is an app-wide singleton, so the receiver is removed to keep it
        // from counting broadcasts of later tests.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        server.stop();
    }

    private int authFailureBroadcasts() {
        // LocalBroadcastManager.sendBroadcast delivers through a handler on the main looper, so
        // pending deliveries are run before the count is read; without this the count would stay
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        return authFailures;
    }

    @Test
    public void punchhUnauthorizedForcesALogout() {
        server.reply(401, "{\"error\":\"You need to sign in or sign up before continuing.\"}");

        PunchhException e = assertThrows(PunchhException.class, () ->
                PunchhApiClient.getInstance().get(ApiEndpoint.checkins_account_balance, new JSONObject(), "stale-token"));

        // errorCode carries the HTTP status of the reply.
        assertEquals(401, e.errorCode);
        assertEquals(1, authFailureBroadcasts());
    }

    @Test
    public void punchhOtherErrorReachesTheCallerWithoutALogout() {
        server.reply(422, "{\"error\":\"Incorrect email or password.\"}");

        PunchhException e = assertThrows(PunchhException.class, () ->
                PunchhApiClient.getInstance().post(ApiEndpoint.users_login, new JSONObject(), null));

        // The message is the text of the reply's "error" field.
        assertEquals("Incorrect email or password.", e.getMessage());
        assertEquals(422, e.errorCode);
        assertEquals(0, authFailureBroadcasts());
    }

    @Test
    public void punchhFieldErrorsGiveTheirTextAndFlagTheDeviceLimit() {
        server.reply(422, "{\"errors\":{\"device_already_shared\":[\"This device is already in use.\"]}}");

        PunchhException e = assertThrows(PunchhException.class, () ->
                PunchhApiClient.getInstance().post(ApiEndpoint.users_connect_fb, new JSONObject(), null));

        // With an "errors" object the message is the text in the field's list, and detailCode 1
        // marks the device_already_shared field.
        assertEquals("This device is already in use.", e.getMessage());
        assertEquals(1, e.detailCode);
    }

    @Test
    public void oloInvalidAuthtokenForcesALogout() {
        server.reply(401, "{\"message\":\"Invalid authtoken\",\"num\":101}");

        NomNomException e = assertThrows(NomNomException.class, () -> FavesApi.getFaves("bad-token"));

        // The server said "Invalid authtoken" but the exception reads "Invalid Auth Token", so for
        // num 101 the client supplies its own text.
        assertEquals("Invalid Auth Token", e.getMessage());
        assertEquals(1, authFailureBroadcasts());
    }

    @Test
    public void oloOtherErrorReachesTheCallerWithoutALogout() {
        server.reply(404, "{\"message\":\"Basket not found\",\"num\":4}");

        NomNomException e = assertThrows(NomNomException.class, () -> BasketApi.getBasket("no-such-basket"));

        // For another num the server's message passes through unchanged.
        assertEquals("Basket not found", e.getMessage());
        assertEquals(0, authFailureBroadcasts());
    }
}
