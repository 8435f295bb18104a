/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmVendorInfo that the library's annotation processor generates (its
 * obfuscated name was io.realm.ah). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmVendorInfoRealmProxyInterface {

    String a();

    void a(int i);

    void a(String str);

    void a(boolean flag);

    String b();

    void b(int i);

    void b(String str);

    void b(boolean flag);

    String c();

    void c(String str);

    String d();

    void d(String str);

    String e();

    void e(String str);

    void f(String str);

    boolean f();

    String g();

    void g(String str);

    String h();

    void h(String str);

    String i();

    void i(String str);

    String j();

    void j(String str);

    String k();

    void k(String str);

    String l();

    boolean m();

    int n();

    int o();

    String p();
}
