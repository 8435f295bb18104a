/*
 * Holds a user account in snake_case JSON form, readable and partly writable through getters and
 * setters, and converts it into the core User model. toUser copies each scalar field into a User
 * setter and wraps the access token in a UserToken under a fixed key. It converts each Relation
 * through that class's own toUserRelation. Primitive booleans absent from the JSON stay false and
 * object fields stay null, so the User receives null for any missing string.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.Models.UserRelation;
import com.seltatix.NomNomCoreSDK.Models.UserToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UserProfile {

    /**
     * Reaches the User only as a UserToken entry, not as a plain field; see toUser.
     */
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("avatar_remote_url")
    private String avatarRemoteUrl;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("email")
    private String email;

    @SerializedName("email_verified")
    private boolean emailVerified;

    @SerializedName("facebook_signup")
    private boolean facebookSignup;

    /**
     * A single string as it arrives in the JSON, not a list; toUser passes it on without splitting
     * it.
     */
    @SerializedName("favourite_location_ids")
    private String favouriteLocationIds = null;

    @SerializedName("fb_uid")
    private String fbUid;

    @SerializedName("first_name")
    private String firstName;

    /**
     * Copied into the User's GCM registration id.
     */
    @SerializedName("gcm_token")
    private String gcmToken;

    @SerializedName("gender")
    private String gender;

    @SerializedName("invite_code")
    private String inviteCode;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("marketing_email_subscription")
    private boolean marketingEmailSubscription;

    @SerializedName("marketing_pn_subscription")
    private boolean marketingPnSubscription;

    /**
     * Copied into the User's migration status; it is false when the key is absent.
     */
    @SerializedName("migrate_status")
    private boolean migrateStatus;

    @SerializedName("password")
    private String password;

    @SerializedName("phone")
    private String phone;

    @SerializedName("profile_field_answers")
    private Map<String, String> profileFieldAnswers;

    @SerializedName("referral_code")
    private String referralCode;

    @SerializedName("referral_path")
    private String referralPath;

    @SerializedName("secondary_email")
    private String secondaryEmail;

    @SerializedName("terms_and_conditions")
    private boolean termsAndConditions;

    @SerializedName("user_code")
    private String userCode;

    @SerializedName("user_id")
    private String userId;

    /**
     * Null when the key is absent; toUser substitutes an empty list before converting.
     */
    @SerializedName("user_relations")
    private List<Relation> userRelations;

    @SerializedName("zip_code")
    private String zipCode;

    /**
     * Builds a new User on each call and reads every value through the getters, so the result
     * reflects any setter calls made after decoding. Several names change on the core side. The
     * email becomes the email address and the user code becomes the QR code. The phone becomes the
     * contact number and the referral path becomes the referrer path.
     */
    public User toUser() {
        User getUser = new User();
        getUser.setUserId(getUserId());
        getUser.setEmailAddress(getEmail());
        getUser.setFirstName(getFirstName());
        getUser.setLastName(getLastName());
        getUser.setFbUserId(getFbUid());
        getUser.setImageUrl(getAvatarRemoteUrl());
        getUser.setQrCode(getUserCode());
        getUser.setBirthday(getBirthday());
        getUser.setSecondaryEmailAddress(getSecondaryEmail());
        getUser.setContactNumber(getPhone());
        getUser.setGender(getGender());
        getUser.setZipCode(getZipCode());
        getUser.setFavouriteLocations(getFavouriteLocationIds());
        getUser.setEmailSubscription(getMarketingEmailSubscription());
        getUser.setPushNotificationSubscription(getMarketingPnSubscription());
        // The token is always added, keyed by a fixed provider string. A null access token
        // therefore still produces a UserToken holding null.
        getUser.addUserToken(new UserToken("punchh", getAccessToken()));
        getUser.setGcmRegId(getGcmToken());
        getUser.setFbSignUp(getFacebookSignup());
        getUser.setPassword(getPassword());
        getUser.setEmailVerified(getEmailVerified());
        // The answer map is handed over as the same reference, without copying it in this method.
        getUser.setSurveyAnswers(getProfileFieldAnswers());
        getUser.setMigrationStatus(getMigrateStatus());
        getUser.setReferralCode(getReferralCode());
        getUser.setReferrerPath(getReferralPath());
        getUser.setTermsAndConditions(getTermsAndConditions());
        // Maps the relations to core user relations synchronously.
        List<Relation> relations = getUserRelations() != null ? getUserRelations() : new ArrayList<Relation>();
        // The list is never null at this point. toList then emits exactly one list, empty when
        // there are no relations, so the firstOrDefault fallback only guards a stream that
        // completes without emitting.
        getUser.setUserRelation(Observable.from(relations).map(new Func1<Relation, UserRelation>() {
            public UserRelation call(Relation redeemable) {
                return redeemable.toUserRelation();
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList()));
        return getUser;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String str) {
        this.email = str;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String str) {
        this.firstName = str;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String str) {
        this.lastName = str;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public String getFavouriteLocationIds() {
        return this.favouriteLocationIds;
    }

    public void setFavouriteLocationIds(String str) {
        this.favouriteLocationIds = str;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean getFacebookSignup() {
        return this.facebookSignup;
    }

    public String getFbUid() {
        return this.fbUid;
    }

    public boolean getMigrateStatus() {
        return this.migrateStatus;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String str) {
        this.gender = str;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean getMarketingEmailSubscription() {
        return this.marketingEmailSubscription;
    }

    public void setMarketingEmailSubscription(boolean marketingEmailSubscription) {
        this.marketingEmailSubscription = marketingEmailSubscription;
    }

    public boolean getMarketingPnSubscription() {
        return this.marketingPnSubscription;
    }

    public void setMarketingPnSubscription(boolean marketingPnSubscription) {
        this.marketingPnSubscription = marketingPnSubscription;
    }

    public String getGcmToken() {
        return this.gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAvatarRemoteUrl() {
        return this.avatarRemoteUrl;
    }

    public String getSecondaryEmail() {
        return this.secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public boolean getEmailVerified() {
        return this.emailVerified;
    }

    public Map<String, String> getProfileFieldAnswers() {
        return this.profileFieldAnswers;
    }

    public void setProfileFieldAnswers(Map<String, String> profileFieldAnswers) {
        this.profileFieldAnswers = profileFieldAnswers;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public boolean getTermsAndConditions() {
        return this.termsAndConditions;
    }

    public void setTermsAndConditions(boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getReferralCode() {
        return this.referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getReferralPath() {
        return this.referralPath;
    }

    public void setReferralPath(String referralPath) {
        this.referralPath = referralPath;
    }

    public List<Relation> getUserRelations() {
        return this.userRelations;
    }

    public void setUserRelations(List<Relation> userRelations) {
        this.userRelations = userRelations;
    }
}
