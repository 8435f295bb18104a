/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmLoyaltyTransaction that the library's annotation processor generates. The
 * model implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStoreValueCard;

import java.util.Date;

public interface RealmLoyaltyTransactionRealmProxyInterface {

    void realmSet$date(Date date);

    Date realmGet$date();

    void realmSet$eventTitle(String eventTitle);

    String realmGet$eventTitle();

    void realmSet$eventValue(String eventValue);

    String realmGet$eventValue();

    void realmSet$eventAmount(double eventAmount);

    double realmGet$eventAmount();

    void realmSet$eventType(String eventType);

    String realmGet$eventType();

    void realmSet$description(String description);

    String realmGet$description();

    void realmSet$pendingRefresh(boolean pendingRefresh);

    boolean realmGet$pendingRefresh();

    void realmSet$storeNumber(String storeNumber);

    String realmGet$storeNumber();

    void realmSet$card(RealmStoreValueCard realmStoreValueCard);

    RealmStoreValueCard realmGet$card();

    void realmSet$loyaltyRedemption(RealmLoyaltyRedemption realmLoyaltyRedemption);

    RealmLoyaltyRedemption realmGet$loyaltyRedemption();
}
