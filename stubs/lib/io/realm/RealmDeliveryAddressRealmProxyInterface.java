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

    void a(long id);

    void a(String str);

    void b(String str);

    void c(String str);

    void d(String str);

    void e(String str);

    void f(String str);

    long i();

    String j();

    String k();

    String l();

    String m();

    String n();

    String o();
}
