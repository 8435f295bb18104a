/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmStoreValueCard that the library's annotation processor generates (its
 * obfuscated name was io.realm.cr). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmAutoReload;

import java.util.Date;

public interface RealmStoreValueCardRealmProxyInterface {

    long realmGet$accountId();

    RealmAutoReload realmGet$autoReload();

    double realmGet$balance();

    long realmGet$balanceTimestamp();

    String realmGet$cardId();

    String realmGet$cardName();

    String realmGet$cardNumber();

    String realmGet$cardPin();

    Date realmGet$createdAt();

    String realmGet$design();

    long realmGet$designId();

    String realmGet$imageURL();

    boolean realmGet$preferred();

    String realmGet$status();

    Date realmGet$updatedAt();

    void realmSet$accountId(long value);

    void realmSet$autoReload(RealmAutoReload value);

    void realmSet$balance(double value);

    void realmSet$balanceTimestamp(long value);

    void realmSet$cardId(String value);

    void realmSet$cardName(String value);

    void realmSet$cardNumber(String value);

    void realmSet$cardPin(String value);

    void realmSet$createdAt(Date value);

    void realmSet$design(String value);

    void realmSet$designId(long value);

    void realmSet$imageURL(String value);

    void realmSet$preferred(boolean value);

    void realmSet$status(String value);

    void realmSet$updatedAt(Date value);
}
