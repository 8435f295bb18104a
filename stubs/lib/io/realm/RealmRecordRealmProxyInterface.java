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

    String a();

    void a(String name);

    String b();

    void b(String code);

    long c();

    void a(long timestamp);

    String d();

    void c(String label);

    String e();

    void d(String note);

    int f();

    void a(int sortOrder);

    String g();

    void e(String value);
}
