/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmFavoriteOrder that the library's annotation processor generates (its
 * obfuscated name was io.realm.al). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmFavoriteOrderRealmProxyInterface {

    void realmSet$name(String str);

    void realmSet$disabled(boolean flag);

    void realmSet$vendorId(long id);

    void realmSet$vendorName(String str);

    void realmSet$online(boolean flag);

    void realmSet$storeId(long id);

    long realmGet$favoriteOrderId();

    String realmGet$name();

    long realmGet$vendorId();

    String realmGet$vendorName();

    boolean realmGet$disabled();

    boolean realmGet$online();

    long realmGet$storeId();
}
