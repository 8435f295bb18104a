/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmAutoReload that the library's annotation processor generates (its
 * obfuscated name was io.realm.y). The model implements them on its own fields; a managed object is
 * the model instance itself.
 */
package io.realm;

import java.util.Date;

public interface RealmAutoReloadRealmProxyInterface {

    boolean realmGet$active();

    double realmGet$amount();

    String realmGet$billingZip();

    Date realmGet$endDate();

    String realmGet$source();

    Date realmGet$startDate();

    double realmGet$threshold();

    void realmSet$active(boolean active);

    void realmSet$amount(double amount);

    void realmSet$billingZip(String billingZip);

    void realmSet$endDate(Date endDate);

    void realmSet$source(String source);

    void realmSet$startDate(Date startDate);

    void realmSet$threshold(double threshold);
}
