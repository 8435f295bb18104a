/*
 * Realm entity holding a User keyed by userId. The User constructor copies the scalar fields,
 * turns survey answers into JSON with Gson, and converts the relation and token lists into
 * RealmLists of RealmUserRelation and RealmUserToken. toUser reverses this: it parses the survey
 * JSON with AppUtils.parseJsonToMap and maps each child object back. The public getters read
 * through the realmGet$ accessors, which return the plain fields on unmanaged instances and can be
 * overridden by a proxy subclass.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.google.gson.Gson;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.Models.UserRelation;
import com.seltatix.NomNomCoreSDK.Models.UserToken;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmUserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm-backed copy of a User.
 */
public class RealmUser extends RealmObject implements RealmUserRealmProxyInterface {

    /**
     * Primary key. Saving two users with the same userId targets one stored row.
     */
    @PrimaryKey
    private String userId;
    private String emailAddress;
    private String firstName;
    private String lastName;
    private String fbUserId;
    private String imageUrl;
    private String qrCode;
    private String barCodeIdentifier;
    private String birthday;
    private String secondaryEmailAddress;
    private String contactNumber;
    private String gender;
    private String zipCode;
    /**
     * Kept as a single string and copied as is in both directions.
     */
    private String favouriteLocations;
    private boolean emailSubscription;
    private boolean pushNotificationSubscription;
    private boolean fbSignUp;
    private boolean googleSignUp;
    private boolean emailVerified;
    /**
     * JSON text of the user's survey answers. It stays null when the source user had none.
     */
    private String surveyAnswers;
    private boolean migrationStatus;
    private boolean termsAndConditions;
    private String gcmRegId;
    private String referralCode;
    /**
     * Both lists stay null unless the source user supplied a list. An empty source list gives an
     * empty RealmList.
     */
    private RealmList<RealmUserRelation> userRelations;
    private RealmList<RealmUserToken> userTokens;

    private String loyaltyAccountNumber;
    private String externalId;

    /**
     * Used by Realm. It sets no fields, so every reference field starts null.
     */
    public RealmUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The user argument must be non-null. Its getters are called with no check.
     */
    public RealmUser(User user) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$userId(user.getUserId());
        realmSet$loyaltyAccountNumber(user.getLoyaltyAccountNumber());
        realmSet$emailAddress(user.getEmailAddress());
        realmSet$firstName(user.getFirstName());
        realmSet$lastName(user.getLastName());
        realmSet$fbUserId(user.getFbUserId());
        realmSet$imageUrl(user.getImageUrl());
        realmSet$qrCode(user.getQrCode());
        realmSet$barCodeIdentifier(user.getBarCodeIdentifier());
        realmSet$birthday(user.getBirthday());
        realmSet$secondaryEmailAddress(user.getSecondaryEmailAddress());
        realmSet$contactNumber(user.getContactNumber());
        realmSet$gender(user.getGender());
        realmSet$zipCode(user.getZipCode());
        realmSet$favouriteLocations(user.getFavouriteLocations());
        realmSet$emailSubscription(user.isEmailSubscription());
        realmSet$pushNotificationSubscription(user.isPushNotificationSubscription());
        realmSet$termsAndConditions(user.isTermsAndConditions());
        realmSet$emailVerified(user.isEmailVerified());
        realmSet$fbSignUp(user.isFbSignUp());
        realmSet$googleSignUp(user.isGoogleSignUp());
        realmSet$gcmRegId(user.getGcmRegId());
        // Serializes only when answers exist, which leaves the field null so that toUser skips
        // parsing.
        if (user.getSurveyAnswers() != null) {
            // A new Gson is built on each conversion, and toJson turns the answers object into one
            // JSON string.
            Gson gson = new Gson();
            String json = gson.toJson(user.getSurveyAnswers());
            realmSet$surveyAnswers(json);
        }
        realmSet$migrationStatus(user.isMigrationStatus());
        if (user.getUserRelation() != null) {
            // The list is created first because the loop adds through getUserRelations(), which
            // reads this field. Adding before this assignment would hit a null list.
            this.realmSet$userRelations(new RealmList<RealmUserRelation>());
            for (UserRelation userRelation : user.getUserRelation()) {
                // Each relation is converted in source order, so list positions line up between
                // User and RealmUser.
                this.getUserRelations().add(new RealmUserRelation(userRelation));
            }
        }
        this.realmSet$referralCode(user.getReferralCode());

        if (user.getUserTokens() != null) {
            // Same pattern as relations: set the list, then fill it through the getter.
            this.realmSet$userTokens(new RealmList<RealmUserToken>());
            for (UserToken userToken : user.getUserTokens()) {
                this.getUserTokens().add(new RealmUserToken(userToken));
            }
        }
        // externalId is copied last. Its position has no effect on the result.
        this.realmSet$externalId(user.getExternalId());
    }

    /**
     * Builds a new User from the stored values. It is the reverse of the User constructor, apart
     * from the null handling noted below.
     */
    public User toUser() {
        User user = new User();
        user.setUserId(this.getUserId());
        user.setLoyaltyAccountNumber(this.getLoyaltyAccountNumber());
        user.setEmailAddress(this.getEmailAddress());
        user.setFirstName(this.getFirstName());
        user.setLastName(this.getLastName());
        user.setFbUserId(this.getFbUserId());
        user.setImageUrl(this.getImageUrl());
        user.setQrCode(this.getQrCode());
        user.setBarCodeIdentifier(this.getBarCodeIdentifier());
        user.setBirthday(this.getBirthday());
        user.setSecondaryEmailAddress(this.getSecondaryEmailAddress());
        user.setContactNumber(this.getContactNumber());
        user.setGender(this.getGender());
        user.setZipCode(this.getZipCode());
        user.setFavouriteLocations(this.getFavouriteLocations());
        user.setFbSignUp(this.getFbSignUp());
        user.setGoogleSignUp(this.getGoogleSignUp());
        user.setEmailSubscription(this.getEmailSubscription());
        user.setPushNotificationSubscription(this.getPushNotificationSubscription());
        user.setEmailVerified(this.getEmailVerified());
        // Parsing runs only on stored JSON, so a user saved without answers gets none set back.
        String surveyAnswers = this.getSurveyAnswers();
        if (surveyAnswers != null) {
            user.setSurveyAnswers(AppUtils.parseJsonToMap(surveyAnswers));
        }
        user.setMigrationStatus(this.getMigrationStatus());
        user.setTermsAndConditions(this.getTermsAndConditions());
        user.setGcmRegId(this.getGcmRegId());
        // This loop requires userRelations to be non-null. The User constructor sets it only when
        // the source user had a relation list.
        RealmList<RealmUserRelation> relations = this.getUserRelations();
        List<UserRelation> userRelationsList = new ArrayList<>();
        for (RealmUserRelation relation : relations) {
            userRelationsList.add(relation.toUserRelation());
        }
        // On success the user always receives a list, which is empty when no relations were
        // stored.
        user.setUserRelation(userRelationsList);
        user.setReferralCode(this.getReferralCode());

        // The token list is checked for null first. When it is null, setUserTokens is not called
        // at all.
        if (this.getUserTokens() != null) {
            List<UserToken> userTokenList = new ArrayList<>();
            for (RealmUserToken token : this.getUserTokens()) {
                userTokenList.add(token.toUserToken());
            }
            user.setUserTokens(userTokenList);
        }

        user.setExternalId(getExternalId());

        return user;
    }

    /**
     * Boolean values are exposed as get* methods here. toUser passes them to the User setters.
     */
    public boolean getFbSignUp() {
        return realmGet$fbSignUp();
    }

    public boolean getGoogleSignUp() {
        return realmGet$googleSignUp();
    }

    public boolean getTermsAndConditions() {
        return realmGet$termsAndConditions();
    }

    /**
     * Every getter below delegates to its realmGet$ accessor rather than reading the field.
     */
    public String getUserId() {
        return realmGet$userId();
    }

    public String getEmailAddress() {
        return realmGet$emailAddress();
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getFbUserId() {
        return realmGet$fbUserId();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getQrCode() {
        return realmGet$qrCode();
    }

    public String getBarCodeIdentifier() {
        return realmGet$barCodeIdentifier();
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public String getSecondaryEmailAddress() {
        return realmGet$secondaryEmailAddress();
    }

    public String getContactNumber() {
        return realmGet$contactNumber();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public String getFavouriteLocations() {
        return realmGet$favouriteLocations();
    }

    public boolean getEmailSubscription() {
        return realmGet$emailSubscription();
    }

    public boolean getPushNotificationSubscription() {
        return realmGet$pushNotificationSubscription();
    }

    public boolean getEmailVerified() {
        return realmGet$emailVerified();
    }

    public String getSurveyAnswers() {
        return realmGet$surveyAnswers();
    }

    public boolean getMigrationStatus() {
        return realmGet$migrationStatus();
    }

    /**
     * Returns the list object held by this instance, so adding to it changes this object. The
     * constructor relies on that.
     */
    public RealmList<RealmUserRelation> getUserRelations() {
        return realmGet$userRelations();
    }

    public String getGcmRegId() {
        return realmGet$gcmRegId();
    }

    public String getReferralCode() {
        return realmGet$referralCode();
    }

    public RealmList<RealmUserToken> getUserTokens() {
        return realmGet$userTokens();
    }

    public String getLoyaltyAccountNumber() {
        return realmGet$loyaltyAccountNumber();
    }

    public String getExternalId() {
        return realmGet$externalId();
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$emailAddress() {
        return emailAddress;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$fbUserId() {
        return fbUserId;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$qrCode() {
        return qrCode;
    }

    @Override
    public String realmGet$barCodeIdentifier() {
        return barCodeIdentifier;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$secondaryEmailAddress() {
        return secondaryEmailAddress;
    }

    @Override
    public String realmGet$contactNumber() {
        return contactNumber;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public String realmGet$favouriteLocations() {
        return favouriteLocations;
    }

    @Override
    public boolean realmGet$emailSubscription() {
        return emailSubscription;
    }

    @Override
    public boolean realmGet$pushNotificationSubscription() {
        return pushNotificationSubscription;
    }

    @Override
    public boolean realmGet$fbSignUp() {
        return fbSignUp;
    }

    @Override
    public boolean realmGet$googleSignUp() {
        return googleSignUp;
    }

    @Override
    public boolean realmGet$emailVerified() {
        return emailVerified;
    }

    @Override
    public String realmGet$surveyAnswers() {
        return surveyAnswers;
    }

    @Override
    public boolean realmGet$migrationStatus() {
        return migrationStatus;
    }

    @Override
    public boolean realmGet$termsAndConditions() {
        return termsAndConditions;
    }

    @Override
    public String realmGet$gcmRegId() {
        return gcmRegId;
    }

    @Override
    public String realmGet$referralCode() {
        return referralCode;
    }

    /**
     * The relation and token list accessors use the raw RealmList type. The typed public getters
     * return them as RealmList of the child class.
     */
    @Override
    public RealmList realmGet$userRelations() {
        return userRelations;
    }

    @Override
    public RealmList realmGet$userTokens() {
        return userTokens;
    }

    @Override
    public String realmGet$loyaltyAccountNumber() {
        return loyaltyAccountNumber;
    }

    @Override
    public String realmGet$externalId() {
        return externalId;
    }

    /**
     * Replaces the whole list reference rather than copying elements into it.
     */
    public void realmSet$userRelations(RealmList userRelations) {
        this.userRelations = userRelations;
    }

    /**
     * Sets the primary key. Only the User constructor calls it in the code shown.
     */
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public void realmSet$userTokens(RealmList userTokens) {
        this.userTokens = userTokens;
    }


    @Override
    public void realmSet$emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$fbUserId(String fbUserId) {
        this.fbUserId = fbUserId;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$qrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void realmSet$barCodeIdentifier(String barCodeIdentifier) {
        this.barCodeIdentifier = barCodeIdentifier;
    }


    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$secondaryEmailAddress(String secondaryEmailAddress) {
        this.secondaryEmailAddress = secondaryEmailAddress;
    }

    @Override
    public void realmSet$contactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public void realmSet$favouriteLocations(String favouriteLocations) {
        this.favouriteLocations = favouriteLocations;
    }

    @Override
    public void realmSet$emailSubscription(boolean emailSubscription) {
        this.emailSubscription = emailSubscription;
    }

    @Override
    public void realmSet$pushNotificationSubscription(boolean pushNotificationSubscription) {
        this.pushNotificationSubscription = pushNotificationSubscription;
    }

    /**
     * Stores the value under fbSignUp, which toUser reads back through getFbSignUp.
     */
    @Override
    public void realmSet$fbSignUp(boolean isFbSingUp) {
        this.fbSignUp = isFbSingUp;
    }

    @Override
    public void realmSet$googleSignUp(boolean isGoogleSingUp) {
        this.googleSignUp = isGoogleSingUp;
    }

    @Override
    public void realmSet$emailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * Receives the Gson JSON string, or is never called when the source user had no survey
     * answers.
     */
    @Override
    public void realmSet$surveyAnswers(String surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    @Override
    public void realmSet$migrationStatus(boolean migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    @Override
    public void realmSet$termsAndConditions(boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    @Override
    public void realmSet$gcmRegId(String gcmRegId) {
        this.gcmRegId = gcmRegId;
    }

    @Override
    public void realmSet$referralCode(String s) {
        this.referralCode = s;
    }

    @Override
    public void realmSet$loyaltyAccountNumber(String loyaltyAccountNumber) {
        this.loyaltyAccountNumber = loyaltyAccountNumber;
    }

    @Override
    public void realmSet$externalId(String s) {
        this.externalId = s;
    }
}
