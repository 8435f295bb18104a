/*
 * Holds SDK-wide settings in static fields and sets up the default Realm database. initialize
 * stores the context and API key and then configures Realm. Code that reads these fields or opens
 * the default Realm relies on it having run.
 */
package com.seltatix.NomNomCoreSDK.utils;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class SdkConfig {

    public static Context context;
    public static String apiKey = "";
    /** Scheme and host of the geocoding service; the app points it at its setting. */
    public static String geocoderUrl = "https://maps.googleapis.com";
    private static int schemaVersion = 42;

    public static void initialize(Context context, String apiKey) throws Exception {
        // The context must be stored first because configureRealm passes it to Realm.init.
        SdkConfig.context = context;
        SdkConfig.apiKey = apiKey;
        configureRealm();
    }

    private static void configureRealm() {
        try {
            Realm.init(SdkConfig.context);                                                                               // Initialize Realm
            RealmConfiguration config = new RealmConfiguration.Builder()       // Create RealmConfiguration
                    .schemaVersion(SdkConfig.schemaVersion)
                    .migration(new RealmSchemaMigration())
                    .build();
            // Compaction runs before the configuration becomes the default. If anything in this
            // block throws, the catch builds a fallback with the same schema version that deletes
            // the stored data whenever a migration is needed.
            Realm.compactRealm(config);
            Realm.setDefaultConfiguration(config);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            RealmConfiguration config = new RealmConfiguration.Builder()
                    .schemaVersion(SdkConfig.schemaVersion)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.compactRealm(config);
            Realm.setDefaultConfiguration(config);
        }
    }
}
