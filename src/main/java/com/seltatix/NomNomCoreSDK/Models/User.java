/*
 * Holds a user's profile, sign-up flags, favourite stores, basket, survey answers, relations and
 * backend tokens as a mutable bean that User$$Parcelable moves through Android parcels by its
 * getters and setters. Beyond the accessors, addUserToken keeps tokens unique by name and
 * getUserToken looks them up. The email helpers choose the address to use by whether the primary
 * email holds the placeholder domain. clone gives the copy its own collections, so editing one
 * user's tokens, relation list or answers leaves the other alone.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * The app user, as the loyalty and ordering backends describe them. A user holds one access token
 * per backend (see getUserToken).
 */
@Parcel
public class User implements Cloneable {

    /**
     * A Facebook sign-up gets a placeholder primary email on this domain; the user's real address
     * is then kept as the secondary email.
     */
    public static final String FACEBOOK_EMAIL_DOMAIN = "@fb.punchh.com";

    private String userId;
    private String loyaltyAccountNumber;
    private String externalId;
    private String emailAddress;
    private String secondaryEmailAddress;
    private String password;
    private String firstName;
    private String lastName;
    private String fbUserId;
    private String imageUrl;
    private String qrCode;
    private String barCodeIdentifier;
    private String birthday;
    private String contactNumber;
    private String gender;
    private String zipCode;
    /**
     * Ids of the user's favourite stores, separated by commas.
     */
    private String favouriteLocations;
    /**
     * All flags default to false and are parcelled as 1 or 0.
     */
    private boolean emailSubscription;
    private boolean pushNotificationSubscription;
    private boolean fbSignUp;
    private boolean googleSignUp;
    private boolean emailVerified;
    private boolean migrationStatus;
    private boolean termsAndConditions;
    private String gcmRegId;
    private String referralCode;
    private String referrerPath;
    private String inviteCode;
    /**
     * Id of the basket the ordering backend keeps for this user.
     */
    private String basketId;
    /**
     * Answers to the profile questions, keyed by question.
     */
    private Map<String, String> surveyAnswers;
    /**
     * May be null; clone gives the copy a new list that still holds the same relation objects.
     */
    private List<UserRelation> userRelation;
    /**
     * One access token per backend, see getUserToken.
     */
    private List<UserToken> userTokens;

    public User() {
    }

    /**
     * The value of the token stored under the given backend name, or null when there is none.
     */
    public String getUserToken(String name) {
        // A null list or null name gives null. The first token with a matching name wins;
        // addUserToken keeps names unique, but a list passed to setUserTokens is taken as it is,
        // so with duplicates the earliest one counts.
        if (userTokens != null && name != null) {
            for (UserToken token : userTokens) {
                // equals is called on the argument, so a token whose name is null never matches
                // and throws nothing.
                if (name.equals(token.getName())) {
                    return token.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Adds a token. A token already held under the same name is kept, unless its value is empty;
     * so copying an earlier session's token over never replaces a fresh one.
     */
    public void addUserToken(UserToken userToken) {
        // The list is created on the first add, so a user who never gets a token keeps null and
        // getUserToken returns null for every name.
        if (userTokens == null) {
            userTokens = new ArrayList<>();
        }
        for (UserToken token : userTokens) {
            // A held token with a null name never matches, and a new token with a null name
            // matches nothing, so it is always appended.
            if (token.getName() != null && token.getName().equals(userToken.getName())) {
                // TextUtils.isEmpty counts null and "" as empty. Example: holding name "svc" with
                // value "" and adding "svc" with "abc" sets the held value to "abc"; had it held
                // "xyz", the call would return unchanged and "abc" would be dropped.
                if (TextUtils.isEmpty(token.getValue())) {
                    // The held token is changed in place, so its position in the list and any
                    // other reference to it see the new value.
                    token.setValue(userToken.getValue());
                }
                return;
            }
        }
        userTokens.add(userToken);
    }

    /**
     * True when the primary email is the Facebook placeholder, so a real (secondary) email is
     * needed to reach the user.
     */
    public boolean needsSecondaryEmail() {
        // Matches the domain anywhere in the address and with case; a null primary email gives
        // false.
        return emailAddress != null && emailAddress.contains(FACEBOOK_EMAIL_DOMAIN);
    }

    public boolean isFacebookUser() {
        // Either the sign-up flag or the placeholder primary email alone is enough to return true.
        return fbSignUp || needsSecondaryEmail();
    }

    /**
     * The address to write to: the secondary email when the primary one is the Facebook
     * placeholder, otherwise the primary email.
     */
    public String communicationEmail() {
        // Returns null when the primary email holds the placeholder and no secondary email has
        // been set.
        return needsSecondaryEmail() ? secondaryEmailAddress : emailAddress;
    }

    /**
     * The copy has its own token, relation and answer collections, so changing them does not
     * change this user.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because User implements Cloneable this call does not throw; it copies every field
        // shallowly, so the copy first shares all three collections, which the steps below
        // replace.
        User copy = (User) super.clone();
        if (userTokens != null) {
            copy.userTokens = new ArrayList<>();
            for (UserToken token : userTokens) {
                // Tokens are rebuilt as new objects because addUserToken changes a held token's
                // value in place, which would otherwise reach both users.
                copy.userTokens.add(new UserToken(token.getName(), token.getValue()));
            }
        }
        if (userRelation != null) {
            // Only the list is new; its UserRelation objects are shared, so a setter on one of
            // them shows in both users.
            copy.userRelation = new ArrayList<>(userRelation);
        }
        if (surveyAnswers != null) {
            // Keys and values are strings, so a new map makes the answers fully separate.
            copy.surveyAnswers = new HashMap<>(surveyAnswers);
        }
        return copy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoyaltyAccountNumber() {
        return loyaltyAccountNumber;
    }

    public void setLoyaltyAccountNumber(String loyaltyAccountNumber) {
        this.loyaltyAccountNumber = loyaltyAccountNumber;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getSecondaryEmailAddress() {
        return secondaryEmailAddress;
    }

    public void setSecondaryEmailAddress(String secondaryEmailAddress) {
        this.secondaryEmailAddress = secondaryEmailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFbUserId() {
        return fbUserId;
    }

    public void setFbUserId(String fbUserId) {
        this.fbUserId = fbUserId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getBarCodeIdentifier() {
        return barCodeIdentifier;
    }

    public void setBarCodeIdentifier(String barCodeIdentifier) {
        this.barCodeIdentifier = barCodeIdentifier;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getFavouriteLocations() {
        return favouriteLocations;
    }

    /**
     * Takes the whole comma-separated string; nothing here splits or checks it.
     */
    public void setFavouriteLocations(String favouriteLocations) {
        this.favouriteLocations = favouriteLocations;
    }

    public boolean isEmailSubscription() {
        return emailSubscription;
    }

    public void setEmailSubscription(boolean emailSubscription) {
        this.emailSubscription = emailSubscription;
    }

    public boolean isPushNotificationSubscription() {
        return pushNotificationSubscription;
    }

    public void setPushNotificationSubscription(boolean pushNotificationSubscription) {
        this.pushNotificationSubscription = pushNotificationSubscription;
    }

    public boolean isFbSignUp() {
        return fbSignUp;
    }

    public void setFbSignUp(boolean fbSignUp) {
        this.fbSignUp = fbSignUp;
    }

    public boolean isGoogleSignUp() {
        return googleSignUp;
    }

    public void setGoogleSignUp(boolean googleSignUp) {
        this.googleSignUp = googleSignUp;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isMigrationStatus() {
        return migrationStatus;
    }

    public void setMigrationStatus(boolean migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    public boolean isTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getGcmRegId() {
        return gcmRegId;
    }

    public void setGcmRegId(String gcmRegId) {
        this.gcmRegId = gcmRegId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferrerPath() {
        return referrerPath;
    }

    public void setReferrerPath(String referrerPath) {
        this.referrerPath = referrerPath;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getBasketId() {
        return basketId;
    }

    public void setBasketId(String basketId) {
        this.basketId = basketId;
    }

    public Map<String, String> getSurveyAnswers() {
        return surveyAnswers;
    }

    /**
     * Keeps the given map itself, not a copy, so later changes to it by the caller show in this
     * user.
     */
    public void setSurveyAnswers(Map<String, String> surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    public List<UserRelation> getUserRelation() {
        return userRelation;
    }

    public void setUserRelation(List<UserRelation> userRelation) {
        this.userRelation = userRelation;
    }

    /**
     * Returns the live list or null; adding through it changes this user's tokens without the name
     * check addUserToken makes.
     */
    public List<UserToken> getUserTokens() {
        return userTokens;
    }

    /**
     * Keeps the given list itself, so later addUserToken calls also change the caller's list.
     */
    public void setUserTokens(List<UserToken> userTokens) {
        this.userTokens = userTokens;
    }
}
