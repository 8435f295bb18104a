/*
 * Stand-in for io.branch.referral.Branch (Branch Android SDK 2.x).
 * Why: Branch's servers, which resolve a link to its data, cannot be reached here.
 * What it does: initSession hands the listener the link data of the intent that opened the app:
 * the query parameters of its data URI as string values (e.g. `$type`, `$id`), plus
 * "+clicked_branch_link" (true when there is a URI) and "~referring_link" (the URI). With no URI
 * the data holds only "+clicked_branch_link": false. The answer is posted to the main thread,
 * like the real session answer.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;
    private static boolean loggingEnabled;

    private Branch() {
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            params.put("+clicked_branch_link", data != null);
            if (data != null) {
                params.put("~referring_link", data.toString());
                if (data.isHierarchical() && data.getEncodedQuery() != null) {
                    // Read from the raw query: getQueryParameter(name) encodes the name again, so
                    // it finds no "$type" written as is in the link.
                    for (String pair : data.getEncodedQuery().split("&")) {
                        int eq = pair.indexOf('=');
                        // Every value goes in as a string, and a repeated name keeps its last
                        // value; the real SDK returns the types stored with the link.
                        params.put(Uri.decode(eq < 0 ? pair : pair.substring(0, eq)),
                                eq < 0 ? "" : Uri.decode(pair.substring(eq + 1)));
                    }
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        if (loggingEnabled) {
            Log.d("BranchSDK", "initSession " + params);
        }
        final JSONObject referringParams = params;
        final BranchError referringError = error;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished(referringParams, referringError);
                }
            });
        }
        return true;
    }
}
