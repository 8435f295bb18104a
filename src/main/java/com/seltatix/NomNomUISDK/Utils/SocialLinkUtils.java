package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the brand's social pages in their apps, or in the browser when an app is missing.
 */
public class SocialLinkUtils {

    /**
     * Opens the page by its id in the Facebook app, or the page's web address without the app.
     */
    public static void openFacebook(Activity activity, String pageId, String pageUrl) {
        open(activity, "fb://page/" + pageId, pageUrl);
    }

    public static void openTwitter(Activity activity, String screenName) {
        open(activity, "twitter://user?screen_name=" + Uri.encode(screenName),
                "https://twitter.com/" + Uri.encode(screenName));
    }

    public static void openInstagram(Activity activity, String userName) {
        // Instagram's app handles its own web links; setPackage limits this intent to that app, so
        // without it the plain profile page opens in the browser.
        open(activity, "http://instagram.com/_u/" + Uri.encode(userName), "com.instagram.android",
                "https://www.instagram.com/" + Uri.encode(userName));
    }

    private static void open(Activity activity, String appUri, String webUrl) {
        open(activity, appUri, null, webUrl);
    }

    private static void open(Activity activity, String appUri, String appPackage, String webUrl) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        // Without a package, any app that takes the URI may answer it.
        if (appPackage != null) {
            appIntent.setPackage(appPackage);
        }
        try {
            activity.startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            // This second start has no catch, so with no app for the web URL its
            // ActivityNotFoundException reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
