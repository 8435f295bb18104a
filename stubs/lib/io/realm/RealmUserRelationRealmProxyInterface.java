/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmUserRelation that the library's annotation processor generates (its
 * obfuscated name was io.realm.db). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmUserRelationRealmProxyInterface {

    void realmSet$relation(String relation);

    String realmGet$relation();

    void realmSet$name(String name);

    String realmGet$name();

    void realmSet$birthday(String birthday);

    String realmGet$birthday();

    void realmSet$id(int id);

    int realmGet$id();
}
