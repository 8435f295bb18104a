/*
 * Opens fixed app pages, each URL read from a string resource, or any given URL, in whatever app
 * handles an ACTION_VIEW intent for it.
 */
package com.seltatix.apps.NomNomStock.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.seltatix.apps.NomNomStock.R;

public class UrlLauncher {

    public static void openPrivacyPolicy(Activity activity) {
        // Each opener resolves its URL from the activity's resources at call time and delegates to
        // openUrl.
        openUrl(activity,activity.getString(R.string.urlPrivacyPolicy));
    }

    public static void openTermsAndConditions(Activity activity) {
        openUrl(activity,activity.getString(R.string.urlTermsAndConditions));
    }

    public static void openAccessibility(Activity activity) {
        openUrl(activity,activity.getString(R.string.urlAccessibility));
    }

    public static void openOnlineShop(Activity activity) {
        openUrl(activity,activity.getString(R.string.urlOnlineShop));
    }

    public static void openContactUs(Activity activity) {
        openUrl(activity,activity.getString(R.string.urlContactUs));
    }

    public static void openFaq(Activity activity) {
        openUrl(activity,activity.getString(R.string.urlFaq));
    }

    public static void openUrl(Activity activity, String url) {

        // Any failure, such as no app able to open the URL, is logged and swallowed, so callers
        // get no signal that nothing opened.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e){
            timber.log.Timber.e(e);
        }
    }

}
