/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmLoyaltyTier that the library's annotation processor generates (its
 * obfuscated name was io.realm.ay). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmLoyaltyTierRealmProxyInterface {

    String realmGet$backgroundImageUrl();

    double realmGet$currencyEarned();

    String realmGet$description();

    int realmGet$maximumPoints();

    int realmGet$minimumPoints();

    String realmGet$name();

    int realmGet$pointsConversionThreshold();

    double realmGet$pointsMultiplier();

    long realmGet$tierId();

    void realmSet$backgroundImageUrl(String backgroundImageUrl);

    void realmSet$currencyEarned(double currencyEarned);

    void realmSet$description(String description);

    void realmSet$maximumPoints(int maximumPoints);

    void realmSet$minimumPoints(int minimumPoints);

    void realmSet$name(String name);

    void realmSet$pointsConversionThreshold(int pointsConversionThreshold);

    void realmSet$pointsMultiplier(double pointsMultiplier);

    void realmSet$tierId(long tierId);
}
