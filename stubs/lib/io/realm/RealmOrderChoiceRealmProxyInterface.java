/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmOrderChoice that the library's annotation processor generates. The model
 * implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

public interface RealmOrderChoiceRealmProxyInterface {

    void realmSet$quantity(int quantity);

    int realmGet$quantity();

    String realmGet$key();

    void realmSet$name(String name);

    String realmGet$name();
}
