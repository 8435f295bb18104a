/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmSurveyQuestion that the library's annotation processor generates (its
 * obfuscated name was io.realm.cx). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmSurveyQuestionRealmProxyInterface {

    String a();

    String b();

    String c();

    boolean d();

    String e();

    int f();

    String g();

    boolean h();

    void a(String answerOptions);

    void a(int size);

    void b(String dataType);

    void c(String hint);

    void a(boolean mandatory);

    void d(String question);

    void e(String upf);

    void b(boolean updatable);
}
