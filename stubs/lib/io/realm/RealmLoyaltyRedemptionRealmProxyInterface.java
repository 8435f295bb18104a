/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmLoyaltyRedemption that the library's annotation processor generates. The
 * model implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

import java.util.Date;

public interface RealmLoyaltyRedemptionRealmProxyInterface {

    long realmGet$redemptionId();

    void realmSet$trackingCode(String trackingCode);

    String realmGet$trackingCode();

    void realmSet$status(String status);

    String realmGet$status();

    void realmSet$imageUrl(String imageUrl);

    String realmGet$imageUrl();

    void realmSet$message(String message);

    String realmGet$message();

    void realmSet$redeemableId(long redeemableId);

    long realmGet$redeemableId();

    void realmSet$redeemableName(String redeemableName);

    String realmGet$redeemableName();

    void realmSet$redeemedValue(double redeemedValue);

    double realmGet$redeemedValue();

    void realmSet$createdAt(Date createdAt);

    Date realmGet$createdAt();

    void realmSet$updatedAt(Date updatedAt);

    Date realmGet$updatedAt();

    void realmSet$expiringAt(Date expiringAt);

    Date realmGet$expiringAt();
}
