package com.seltatix.apps.NomNomStock.Managers;

import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.XorCipher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EmailSuppressionManager {
    /**
     * Deletes the user's global suppression, so a user who opted in gets email again. Does nothing
     * unless the user is subscribed to email; network and encoding errors go to the caller.
     */
    public static void resubscribeToEmails() throws Exception {
        User user = SessionManager.getInstance().getUser();
        if (user.isEmailSubscription()) {
            OkHttpClient client = NomNomApplication.createHttpClient(NomNomApplication.getInstance());
            // The address is URL-encoded because it becomes a path segment of the request URL.
            String email = URLEncoder.encode(user.getEmailAddress(), "UTF-8");
            String url = String.format("%s/v3/asm/suppressions/global/%s", NomNomApplication.getInstance().getString(R.string.sendGridUrl), email);
            Request.Builder request = new Request.Builder().url(url).delete();
            // The cipher key is the application class name, so renaming that class changes the
            // result of transform.
            XorCipher cipher = new XorCipher(NomNomApplication.getInstance().getClass().getName());
            request.header("Authorization", "Bearer " + cipher.transform(AppConstants.encodedSendGridToken));
            // Runs synchronously, so call this off the main thread.
            client.newCall(request.build()).execute();
        }
    }
}
