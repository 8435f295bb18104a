/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmLoyaltyReward that the library's annotation processor generates. The model
 * implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyRedemption;

import java.util.Date;

public interface RealmLoyaltyRewardRealmProxyInterface {

    long realmGet$rewardId();

    void realmSet$name(String name);

    String realmGet$name();

    void realmSet$description(String description);

    String realmGet$description();

    void realmSet$imageUrl(String imageUrl);

    String realmGet$imageUrl();

    void realmSet$availableFrom(Date availableFrom);

    Date realmGet$availableFrom();

    void realmSet$expiresOn(Date expiresOn);

    Date realmGet$expiresOn();

    void realmSet$readAt(Date readAt);

    Date realmGet$readAt();

    void realmSet$createdAt(Date createdAt);

    Date realmGet$createdAt();

    void realmSet$loyaltyRedemption(RealmLoyaltyRedemption loyaltyRedemption);

    RealmLoyaltyRedemption realmGet$loyaltyRedemption();

    void realmSet$campaignType(String campaignType);

    String realmGet$campaignType();

    void realmSet$rewardProperties(String rewardProperties);

    String realmGet$rewardProperties();

    void realmSet$discountChannel(String discountChannel);

    String realmGet$discountChannel();

    void realmSet$metaData(String metaData);

    String realmGet$metaData();
}
