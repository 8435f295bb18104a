/*
 * Fetches app configuration without a user token, and asks the server about the running app
 * version for this device model, parsing each reply with Gson.
 */
package com.seltatix.PunchhSDK.api;

import android.os.Build;

import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.model.AppConfig;
import com.seltatix.PunchhSDK.model.VersionNotice;

public class AppInfoApi {

    public static AppConfig getMeta() throws Exception {
        String response = PunchhApiClient.getInstance().fetch(ApiConstants.ApiEndpoint.meta);
        return GsonProvider.getGson().fromJson(response, AppConfig.class);
    }

    public static VersionNotice checkVersion(String appVersion) throws Exception {
        // Spaces are stripped from both path values, so "1.2 beta" becomes "1.2beta"; a null
        // appVersion throws NullPointerException.
        String edited = appVersion.replaceAll(" ", "");
        String deviceModel = Build.MODEL;
        deviceModel = deviceModel.replaceAll(" ", "");
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.version, null, null, edited, deviceModel);
        return GsonProvider.getGson().fromJson(response, VersionNotice.class);
    }

}
