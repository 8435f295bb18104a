/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmDeliveryAddress that the library's annotation processor generates (its
 * obfuscated name was io.realm.aj). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmDeliveryAddressRealmProxyInterface {

    void realmSet$addressId(long id);

    void realmSet$building(String str);

    void realmSet$streetAddress(String str);

    void realmSet$city(String str);

    void realmSet$zipCode(String str);

    void realmSet$phoneNumber(String str);

    void realmSet$specialInstructions(String str);

    long realmGet$addressId();

    String realmGet$building();

    String realmGet$streetAddress();

    String realmGet$city();

    String realmGet$zipCode();

    String realmGet$phoneNumber();

    String realmGet$specialInstructions();
}
