/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmLoyaltyTier2 that the library's annotation processor generates (its
 * obfuscated name was io.realm.ao). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmLoyaltyTier2RealmProxyInterface {

    void realmSet$minPoints(double d);

    void realmSet$tierId(int i);

    void realmSet$name(String str);

    void realmSet$maxPoints(double d);

    void realmSet$pointsPerDollar(int i);

    void realmSet$description(String str);

    void realmSet$multiplier(double d);

    void realmSet$sortOrder(int i);

    String realmGet$name();

    double realmGet$minPoints();

    double realmGet$maxPoints();

    double realmGet$multiplier();

    int realmGet$tierId();

    String realmGet$description();

    int realmGet$pointsPerDollar();

    int realmGet$sortOrder();

    int realmGet$schemaVersion();
}
