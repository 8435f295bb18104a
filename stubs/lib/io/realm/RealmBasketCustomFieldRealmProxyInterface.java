/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmBasketCustomField that the library's annotation processor generates (its
 * obfuscated name was io.realm.ac). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmBasketCustomFieldRealmProxyInterface {

    void realmSet$label(String str);

    void realmSet$required(boolean flag);

    void realmSet$fieldId(long id);

    void realmSet$scope(String str);

    void realmSet$validationRegex(String str);

    void realmSet$value(String str);

    long realmGet$customerId();

    long realmGet$fieldId();

    boolean realmGet$required();

    String realmGet$label();

    String realmGet$scope();

    String realmGet$validationRegex();

    String realmGet$value();
}
