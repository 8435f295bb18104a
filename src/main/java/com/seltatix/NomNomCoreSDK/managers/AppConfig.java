package com.seltatix.NomNomCoreSDK.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

/**
 * App-wide runtime facts that the managers check before going to a backend.
 */
public class AppConfig {

    private static AppConfig instance;

    /**
     * Created on first use; needs SdkConfig to be initialized before isOnline is asked.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
    }

    /**
     * True when the device has a connected network.
     */
    public boolean isOnline() {
        // The service is looked up on each call, so the answer reflects the network at this
        // moment.
        ConnectivityManager connectivityManager = (ConnectivityManager) SdkConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            // A missing connectivity service counts as offline.
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
