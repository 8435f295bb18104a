/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmUser that the library's annotation processor generates (its obfuscated name
 * was io.realm.cz). The model implements them on its own fields; a managed object is the model
 * instance itself.
 */
package io.realm;

public interface RealmUserRealmProxyInterface {

    String D();

    String E();

    String F();

    String G();

    String H();

    String I();

    String J();

    String K();

    String L();

    String M();

    String N();

    String O();

    String P();

    String Q();

    boolean R();

    boolean S();

    boolean T();

    boolean U();

    boolean V();

    String W();

    boolean X();

    boolean Y();

    String Z();

    String aa();

    RealmList ab();

    RealmList ac();

    String ad();

    String ae();

    void a(RealmList userRelations);

    void a(String userId);

    void b(RealmList userTokens);

    void b(String emailAddress);

    void c(String firstName);

    void d(String lastName);

    void e(String fbUserId);

    void f(String imageUrl);

    void g(String qrCode);

    void h(String barCodeIdentifier);

    void i(String birthday);

    void j(String secondaryEmailAddress);

    void k(String contactNumber);

    void l(String gender);

    void m(String zipCode);

    void n(String favouriteLocations);

    void a(boolean emailSubscription);

    void b(boolean pushNotificationSubscription);

    void c(boolean isFbSingUp);

    void d(boolean isGoogleSingUp);

    void e(boolean emailVerified);

    void o(String surveyAnswers);

    void f(boolean migrationStatus);

    void g(boolean termsAndConditions);

    void p(String gcmRegId);

    void q(String s);

    void r(String loyaltyAccountNumber);

    void s(String s);
}
