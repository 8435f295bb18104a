/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmRedeemableReward that the library's annotation processor generates (its
 * obfuscated name was io.realm.as). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmRedeemableRewardRealmProxyInterface {

    void realmSet$imageUrl(String str);

    void realmSet$pointsRequiredToRedeem(int i);

    void realmSet$redeemableProperties(String str);

    void realmSet$name(String str);

    void realmSet$description(String str);

    void realmSet$metaData(String str);

    String realmGet$imageUrl();

    String realmGet$redeemableProperties();

    int realmGet$redeemableId();

    String realmGet$name();

    String realmGet$description();

    int realmGet$pointsRequiredToRedeem();

    String realmGet$metaData();
}
