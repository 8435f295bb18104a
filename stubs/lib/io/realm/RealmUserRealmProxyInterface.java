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

    String realmGet$userId();

    String realmGet$emailAddress();

    String realmGet$firstName();

    String realmGet$lastName();

    String realmGet$fbUserId();

    String realmGet$imageUrl();

    String realmGet$qrCode();

    String realmGet$barCodeIdentifier();

    String realmGet$birthday();

    String realmGet$secondaryEmailAddress();

    String realmGet$contactNumber();

    String realmGet$gender();

    String realmGet$zipCode();

    String realmGet$favouriteLocations();

    boolean realmGet$emailSubscription();

    boolean realmGet$pushNotificationSubscription();

    boolean realmGet$fbSignUp();

    boolean realmGet$googleSignUp();

    boolean realmGet$emailVerified();

    String realmGet$surveyAnswers();

    boolean realmGet$migrationStatus();

    boolean realmGet$termsAndConditions();

    String realmGet$gcmRegId();

    String realmGet$referralCode();

    RealmList realmGet$userRelations();

    RealmList realmGet$userTokens();

    String realmGet$loyaltyAccountNumber();

    String realmGet$externalId();

    void realmSet$userRelations(RealmList userRelations);

    void realmSet$userId(String userId);

    void realmSet$userTokens(RealmList userTokens);

    void realmSet$emailAddress(String emailAddress);

    void realmSet$firstName(String firstName);

    void realmSet$lastName(String lastName);

    void realmSet$fbUserId(String fbUserId);

    void realmSet$imageUrl(String imageUrl);

    void realmSet$qrCode(String qrCode);

    void realmSet$barCodeIdentifier(String barCodeIdentifier);

    void realmSet$birthday(String birthday);

    void realmSet$secondaryEmailAddress(String secondaryEmailAddress);

    void realmSet$contactNumber(String contactNumber);

    void realmSet$gender(String gender);

    void realmSet$zipCode(String zipCode);

    void realmSet$favouriteLocations(String favouriteLocations);

    void realmSet$emailSubscription(boolean emailSubscription);

    void realmSet$pushNotificationSubscription(boolean pushNotificationSubscription);

    void realmSet$fbSignUp(boolean isFbSingUp);

    void realmSet$googleSignUp(boolean isGoogleSingUp);

    void realmSet$emailVerified(boolean emailVerified);

    void realmSet$surveyAnswers(String surveyAnswers);

    void realmSet$migrationStatus(boolean migrationStatus);

    void realmSet$termsAndConditions(boolean termsAndConditions);

    void realmSet$gcmRegId(String gcmRegId);

    void realmSet$referralCode(String s);

    void realmSet$loyaltyAccountNumber(String loyaltyAccountNumber);

    void realmSet$externalId(String s);
}
