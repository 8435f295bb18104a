/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmContactInfo that the library's annotation processor generates (its
 * obfuscated name was io.realm.aa). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmContactInfoRealmProxyInterface {

    void realmSet$firstName(String str);

    void realmSet$lastName(String str);

    void realmSet$email(String str);

    void realmSet$phoneNumber(String str);

    void realmSet$company(String str);

    String realmGet$firstName();

    String realmGet$lastName();

    String realmGet$email();

    String realmGet$phoneNumber();

    String realmGet$company();
}
