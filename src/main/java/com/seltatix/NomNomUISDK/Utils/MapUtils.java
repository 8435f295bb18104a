package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands a place over to the maps app, from where the user gets directions to it.
 */
public class MapUtils {

    /**
     * Shows the place in the maps app with its name as the pin's label; without a maps app the
     * web map gives directions to it. A missing activity does nothing.
     */
    public static void openDirections(Activity activity, double latitude, double longitude, String label) {
        if (activity == null) {
            return;
        }
        // Locale.US keeps a period as the decimal mark, which the geo URI needs; %f gives six
        // decimals, so 40.7 becomes "40.700000".
        String coordinates = String.format(Locale.US, "%f,%f", latitude, longitude);
        String query = label != null ? coordinates + "(" + label + ")" : coordinates;
        // The label is encoded with the coordinates so its spaces and parentheses stay inside q.
        Uri geoUri = Uri.parse("geo:" + coordinates + "?q=" + Uri.encode(query));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, geoUri));
        } catch (ActivityNotFoundException e) {
            // The web fallback carries the coordinates only, not the label.
            Uri webUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + Uri.encode(coordinates));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
        }
    }
}
