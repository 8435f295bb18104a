/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmLoyaltyCard that the library's annotation processor generates (its
 * obfuscated name was io.realm.aq). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmContactInfo;

public interface RealmLoyaltyCardRealmProxyInterface {

    String A();

    RealmContactInfo B();

    String C();

    String D();

    void a(double d);

    void a(boolean flag);

    void a(String str);

    void a(RealmContactInfo realmContactInfo);

    void b(double d);

    void b(int i);

    void b(String str);

    void c(String str);

    void d(String str);

    void e(String str);

    void f(String str);

    void g(String str);

    void h(String str);

    int p();

    double q();

    boolean r();

    int s();

    double t();

    String u();

    String v();

    String w();

    String x();

    RealmList y();

    String z();
}
