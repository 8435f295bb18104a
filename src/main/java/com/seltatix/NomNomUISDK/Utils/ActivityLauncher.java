package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens with their extras in one Bundle, and reads that Bundle back on the started
 * screen.
 */
public class ActivityLauncher {

    public static void launch(Activity activity, Class<? extends Activity> activityClass) {
        // Same as passing a null Bundle.
        launch(activity, activityClass, null);
    }

    /**
     * A null Bundle starts the screen with no extras.
     */
    public static void launch(Activity activity, Class<? extends Activity> activityClass, Bundle extras) {
        activity.startActivity(createIntent(activity, activityClass, extras));
    }

    /**
     * Starts the screen for a result; the answer comes back to the caller's onActivityResult under
     * this request code.
     */
    public static void launch(Activity activity, Class<? extends Activity> activityClass, Bundle extras, int requestCode) {
        // Only a requestCode of 0 or more brings a result back; a negative code starts the screen
        // without one.
        activity.startActivityForResult(createIntent(activity, activityClass, extras), requestCode);
    }

    /**
     * Same as launch with the same arguments.
     */
    public static void start(Activity activity, Class<? extends Activity> activityClass) {
        launch(activity, activityClass);
    }

    /**
     * Same as launch with the same arguments.
     */
    public static void start(Activity activity, Class<? extends Activity> activityClass, Bundle extras) {
        launch(activity, activityClass, extras);
    }

    /**
     * The extras the screen was started with. A screen started with none gets an empty Bundle, so
     * a missing key reads as its default.
     */
    public static Bundle getExtras(Activity activity) {
        Intent intent = activity.getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A null intent and null extras both give an empty Bundle, never null.
        return extras != null ? extras : new Bundle();
    }

    private static Intent createIntent(Activity activity, Class<? extends Activity> activityClass, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            // A null Bundle adds nothing; otherwise every key of the Bundle becomes an extra.
            intent.putExtras(extras);
        }
        return intent;
    }
}
