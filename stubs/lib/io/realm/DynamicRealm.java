/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The untyped Realm that RealmMigration.migrate receives. Migrations never run on the in-memory
 * store (see RealmMigration), so nothing creates one; it exists for the migrate signature.
 */
package io.realm;

public class DynamicRealm {

    private DynamicRealm() {
    }
}
