package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen measures, the soft keyboard and the store page of the app.
 */
public class DisplayUtils {

    /**
     * Density-independent pixels to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        // Uses the system display metrics, not an activity's: 3 dp at density 2.75 is 8.25, which
        // gives 8 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The length in pixels of one dash and the gap after it, each dp long.
     */
    public static int getStepSize(int dp) {
        // Example: 4 dp at density 2 gives an 8 px dash and an 8 px gap, 16 px in all.
        return 2 * dpToPx(dp);
    }

    /**
     * The size of the default display in pixels: x is the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSize can leave out system decoration such as the navigation bar, so y may be less
        // than the panel height.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Hides the soft keyboard from the view that has the focus. A missing activity or focus does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still gives a window token that can close the
            // keyboard.
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the app's page in the Play Store app, or in the browser when the store app is missing.
     */
    public static void openAppInStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
