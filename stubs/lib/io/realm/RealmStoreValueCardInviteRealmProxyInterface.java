/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmStoreValueCardInvite that the library's annotation processor generates (its
 * obfuscated name was io.realm.cp). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStorePendingValueCard;

import java.util.Date;

public interface RealmStoreValueCardInviteRealmProxyInterface {

    double realmGet$amount();

    RealmStorePendingValueCard realmGet$giftCard();

    Date realmGet$invitationDate();

    long realmGet$invitationId();

    String realmGet$invitationType();

    String realmGet$status();

    void realmSet$amount(double amount);

    void realmSet$giftCard(RealmStorePendingValueCard giftCard);

    void realmSet$invitationDate(Date invitationDate);

    void realmSet$invitationId(long invitationId);

    void realmSet$invitationType(String invitationType);

    void realmSet$status(String status);
}
