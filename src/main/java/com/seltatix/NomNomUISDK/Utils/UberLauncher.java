package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

/**
 * Asks Uber for a ride from where the user is to a store, through Uber's universal link: it opens
 * the Uber app when it is installed and Uber's mobile site otherwise.
 */
public class UberLauncher {

    private static final String RIDE_REQUEST_URL = "https://m.uber.com/ul/";

    /**
     * The pickup is the given location; the drop-off is the given point, shown under its nickname.
     */
    public static void requestRide(Location pickup, double dropoffLongitude, double dropoffLatitude,
                                   String dropoffNickname, String clientId, String productId, Activity activity) {
        // The drop-off arguments come longitude first; pickup must not be null. String.valueOf
        // always writes a period decimal, whatever the locale.
        Uri.Builder uri = Uri.parse(RIDE_REQUEST_URL).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("action", "setPickup")
                .appendQueryParameter("pickup[latitude]", String.valueOf(pickup.getLatitude()))
                .appendQueryParameter("pickup[longitude]", String.valueOf(pickup.getLongitude()))
                .appendQueryParameter("dropoff[latitude]", String.valueOf(dropoffLatitude))
                .appendQueryParameter("dropoff[longitude]", String.valueOf(dropoffLongitude))
                .appendQueryParameter("dropoff[nickname]", dropoffNickname);
        // An empty product id is left out, so the link carries no product choice.
        if (productId != null && !productId.isEmpty()) {
            uri.appendQueryParameter("product_id", productId);
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }
}
