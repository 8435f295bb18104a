/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmRecord that the library's annotation processor generates (its obfuscated
 * name was io.realm.df). The model implements them on its own fields; a managed object is the model
 * instance itself.
 */
package io.realm;

public interface RealmRecordRealmProxyInterface {

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$code();

    void realmSet$code(String code);

    long realmGet$timestamp();

    void realmSet$timestamp(long timestamp);

    String realmGet$label();

    void realmSet$label(String label);

    String realmGet$note();

    void realmSet$note(String note);

    int realmGet$sortOrder();

    void realmSet$sortOrder(int sortOrder);

    String realmGet$value();

    void realmSet$value(String value);
}
