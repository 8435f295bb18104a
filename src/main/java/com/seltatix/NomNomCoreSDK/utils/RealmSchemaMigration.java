package com.seltatix.NomNomCoreSDK.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Moves the local database from an older schema version to the current one. The stored rows are
 * only caches of what the backends hold, so none are converted; the caches fill again on the next
 * download.
 */
public class RealmSchemaMigration implements RealmMigration {

    /**
     * Runs when the stored schema version is below the configured one; oldVersion and newVersion
     * are not used.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // No rows to rewrite: see the class comment.
    }

    @Override
    public int hashCode() {
        // Realm compares configurations, and with them their migrations, by equals/hashCode.
        return RealmSchemaMigration.class.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // All instances are equal, which matches hashCode, because the class holds no state.
        return other instanceof RealmSchemaMigration;
    }
}
