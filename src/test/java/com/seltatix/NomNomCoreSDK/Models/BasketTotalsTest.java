/*
 * Checks these rules on Basket, BasketManager and FormatUtils. Only the tip-percentage test goes
 * over HTTP, to a RecordingServer that records the request and answers with a canned basket; the
 * other tests work on Basket objects in memory.
 */
package com.seltatix.NomNomCoreSDK.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.R;
import com.seltatix.olosdk.api.ApiRequester;
import com.seltatix.olosdk.api.OloApiClient;
import com.seltatix.olosdk.basket.OloBasketService;
import com.seltatix.testing.RecordingServer;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The basket's own money rules: a tip chosen as a percentage is that share of the subtotal and the
 * percentage survives the server's reply; an amount tip clears the percentage; a reward counts as
 * applied by its reference; amounts round half up to two places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasketTotalsTest {

    /**
     * Builds a reward with only its reference set, so any match in hasApplied can come only from
     * the reference.
     */
    private static LoyaltyReward reward(String reference) {
        LoyaltyReward reward = new LoyaltyReward();
        reward.setReference(reference);
        return reward;
    }

    @Test
    public void aTipPercentageSendsThatShareOfTheSubtotalAndIsKept() throws Exception {
        RecordingServer server = new RecordingServer();
        try {
            // The Olo base URL ends in "/v1.1", which is why the recorded target below starts with
            // that prefix.
            OloApiClient.getInstance().initialize(RuntimeEnvironment.getApplication(), server.url("/v1.1"), "olo-key", false);
            ApiRequester.setClient(OloApiClient.getInstance());
            if (BasketManager.getInstance() == null) {
                // As the app sets it up (the manager is process-wide, and only the first call counts).
                BasketManager.initialize(new OloBasketService(
                        RuntimeEnvironment.getApplication().getString(R.string.RewardLoyaltySchemeName)));
            }
            Basket basket = new Basket();
            basket.basketId = "b-1";
            basket.subtotal = 24.00;
            BasketManager.getInstance().setBasket(basket);
            // The canned reply holds tip 3.6 and total 29.1, the values the basket must show after
            // the call.
            server.reply(200, "{\"id\":\"b-1\",\"timewanted\":\"\",\"earliestreadytime\":\"\",\"subtotal\":24.0,"
                    + "\"salestax\":1.5,\"total\":29.1,\"tip\":3.6,\"coupondiscount\":0,\"discount\":0,"
                    + "\"vendorid\":7,\"vendoronline\":true,\"deliverymode\":\"pickup\"}");

            BasketManager.getInstance().applyTip(15);

            assertEquals("/v1.1/baskets/b-1/tip", server.last().target);
            // 15 percent of the 24.00 subtotal: 24.00 × 15 / 100 = 3.60; the 1e-9 tolerance
            // absorbs floating-point error.
            assertEquals(3.6, new JSONObject(server.last().body).getDouble("amount"), 1e-9);
            // Still 15 after the server's reply was taken in, so the percentage outlives the
            // refresh.
            assertEquals(15, BasketManager.getInstance().getBasket().tipPercentage, 0);
            assertEquals(29.1, BasketManager.getInstance().getBasket().total, 0);
        } finally {
            // The manager is process-wide, so the basket is cleared even when an assertion fails,
            // keeping "b-1" out of later tests.
            BasketManager.getInstance().setBasket(null);
            server.stop();
        }
    }

    @Test
    public void anAmountTipClearsThePercentage() {
        Basket basket = new Basket();
        basket.subtotal = 20;
        basket.setTipPercentage(10);

        // An amount set after a percentage wins: the tip is the 5 given and the percentage drops
        // to 0.
        basket.setTip(5);

        assertEquals(5, basket.tip, 0);
        assertEquals(0, basket.tipPercentage, 0);
    }

    @Test
    public void aRewardCountsAsAppliedByItsReference() {
        Basket basket = new Basket();
        basket.appliedRewards = Collections.singletonList(reward("R-1"));

        assertTrue(basket.hasApplied(reward("R-1")));
        assertFalse(basket.hasApplied(reward("R-2")));
    }

    @Test
    public void rewardsWithoutAReferenceNeverCountAsApplied() {
        Basket basket = new Basket();
        basket.appliedRewards = Collections.singletonList(reward(null));

        // Two null references do not match each other, so a reward without a reference is never
        // counted as applied.
        assertFalse(basket.hasApplied(reward(null)));
    }

    @Test
    public void amountsRoundHalfUpToTwoPlaces() {
        // 2.125 is exactly representable in binary, so this is a true halfway case and rounds up
        // to 2.13; formatDecimal also pads to two places, and 1234.5 gives "1234.50" with no
        // grouping separator.
        assertEquals(2.13, FormatUtils.roundToTwoDecimals(2.125), 0);
        assertEquals("2.13", FormatUtils.formatDecimal(2.125, 2));
        assertEquals("1234.50", FormatUtils.formatDecimal(1234.5, 2));
    }
}
