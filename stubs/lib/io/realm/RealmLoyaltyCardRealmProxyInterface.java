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

    String realmGet$barcode();

    RealmContactInfo realmGet$contact();

    String realmGet$imageUrl();

    String realmGet$termsUrl();

    void realmSet$balance(double d);

    void realmSet$active(boolean flag);

    void realmSet$cardNumber(String str);

    void realmSet$contact(RealmContactInfo realmContactInfo);

    void realmSet$cashback(double d);

    void realmSet$points(int i);

    void realmSet$memberName(String str);

    void realmSet$cardType(String str);

    void realmSet$issuer(String str);

    void realmSet$expiry(String str);

    void realmSet$barcode(String str);

    void realmSet$imageUrl(String str);

    void realmSet$termsUrl(String str);

    int realmGet$version();

    double realmGet$balance();

    boolean realmGet$active();

    int realmGet$points();

    double realmGet$cashback();

    String realmGet$cardNumber();

    String realmGet$memberName();

    String realmGet$cardType();

    String realmGet$issuer();

    RealmList realmGet$rewards();

    String realmGet$expiry();
}
