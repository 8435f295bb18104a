/*
 * Wraps Firebase Remote Config behind one lazily created instance. fetchConfig sets a 12-hour
 * minimum fetch interval and XML defaults, then fetches and activates new values. When that
 * succeeds it broadcasts "BRRemoteConfig" so listeners can read the values again. The getters read
 * the active value for each key, and two of them parse JSON into a RichMessage or PromoTile. Those
 * two log any parse error and return null.
 */
package com.seltatix.apps.NomNomStock.Managers;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.Model.PromoTile;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import logging.log.Logger;

public class RemoteConfigManager {

    static RemoteConfigManager instance;

    FirebaseRemoteConfig remoteConfig;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) instance = new RemoteConfigManager();
        return instance;
    }

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public void fetchConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12))
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // With defaults set, every getter returns the bundled default values until a fetch has
        // been activated.
        remoteConfig.setDefaults(R.xml.default_remote_config);

        remoteConfig.fetchAndActivate()
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The Boolean result, which tells whether new values were activated, is
                        // ignored. So every successful fetch sends the broadcast, and a failed
                        // fetch sends nothing because no failure listener is attached.
                        handleFetchResult(aBoolean);
                    }

                    public void handleFetchResult(Boolean updated) {
                        BroadcastHelper.sendAction(NomNomApplication.getInstance(), "BRRemoteConfig");
                    }
                });
    }

    public RichMessage getGuestRichMessage() {
        try {
            String data = remoteConfig.getString("guest_rich_message");
            JSONObject json = new JSONObject(data);
            // The message is built with id 0 from the JSON object. A missing key or malformed JSON
            // throws here and leads to the null return.
            RichMessage richMessage = new RichMessage(0, json);
            // Each call stamps both dates with the current time, so the guest message carries a
            // fresh date each time it is loaded.
            richMessage.createdAt = richMessage.launchTime = Calendar.getInstance().getTime();
            return richMessage;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    public String getAvailableDisclaimer() {
        return remoteConfig.getString("available_disclaimer");
    }

    public String getOrderingAvailableDisclaimer() {
        return remoteConfig.getString("ordering_available_disclaimer");
    }

    public String getRewardsAvailableDisclaimer() {
        return remoteConfig.getString("rewards_available_disclaimer");
    }

    public String getLoyaltyTile() {
        return remoteConfig.getString("loyalty_tile");
    }

    public PromoTile getPromoTile() {
        try {
            String data = remoteConfig.getString("promo_tile");
            Gson gson = new Gson();
            // Gson returns null for an empty string, and malformed JSON throws and is logged.
            // Either way the caller must handle a null tile.
            return gson.fromJson(data, PromoTile.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }
}
