/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmAddress that the library's annotation processor generates (its obfuscated
 * name was io.realm.w). The model implements them on its own fields; a managed object is the model
 * instance itself.
 */
package io.realm;

public interface RealmAddressRealmProxyInterface {

    void realmSet$searchText(String searchText);

    void realmSet$street(String street);

    void realmSet$street2(String street2);

    void realmSet$city(String city);

    void realmSet$state(String state);

    void realmSet$zip(String zip);

    void realmSet$country(String country);

    String realmGet$searchText();

    String realmGet$street();

    String realmGet$street2();

    String realmGet$city();

    String realmGet$state();

    String realmGet$zip();

    String realmGet$country();
}
