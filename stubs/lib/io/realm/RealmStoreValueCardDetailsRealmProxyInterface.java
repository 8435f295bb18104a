/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmStoreValueCardDetails that the library's annotation processor generates.
 * The model implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

public interface RealmStoreValueCardDetailsRealmProxyInterface {

    String realmGet$code();

    void realmSet$label(String label);

    String realmGet$label();

    void realmSet$value(String value);

    String realmGet$value();

    void realmSet$category(String category);

    String realmGet$category();

    void realmSet$detail(String detail);

    String realmGet$detail();

    void realmSet$extra(String extra);

    String realmGet$extra();

    void realmSet$reference(String reference);

    String realmGet$reference();

    void realmSet$note(String note);

    String realmGet$note();
}
