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
 * Realm-backed copy of a User. The single-letter setters are overloaded by parameter type: for
 * example, a(String) sets userId, a(boolean) sets emailSubscription and a(RealmList) sets
 * userRelations.
 */
public class RealmUser extends RealmObject implements RealmUserRealmProxyInterface {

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
    private String favouriteLocations;
    private boolean emailSubscription;
    private boolean pushNotificationSubscription;
    private boolean fbSignUp;
    private boolean googleSignUp;
    private boolean emailVerified;
    private String surveyAnswers;
    private boolean migrationStatus;
    private boolean termsAndConditions;
    private String gcmRegId;
    private String referralCode;
    private RealmList<RealmUserRelation> userRelations;
    private RealmList<RealmUserToken> userTokens;

    private String loyaltyAccountNumber;
    private String externalId;

    public RealmUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmUser(User user) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a(user.getUserId());
        r(user.getLoyaltyAccountNumber());
        b(user.getEmailAddress());
        c(user.getFirstName());
        d(user.getLastName());
        e(user.getFbUserId());
        f(user.getImageUrl());
        g(user.getQrCode());
        h(user.getBarCodeIdentifier());
        i(user.getBirthday());
        j(user.getSecondaryEmailAddress());
        k(user.getContactNumber());
        l(user.getGender());
        m(user.getZipCode());
        n(user.getFavouriteLocations());
        a(user.isEmailSubscription());
        b(user.isPushNotificationSubscription());
        g(user.isTermsAndConditions());
        e(user.isEmailVerified());
        c(user.isFbSignUp());
        d(user.isGoogleSignUp());
        p(user.getGcmRegId());
        // Survey answers are stored as a Gson JSON string. When they are null the column stays
        // null, and toUser then leaves them unset.
        if (user.getSurveyAnswers() != null) {
            Gson gson = new Gson();
            String json = gson.toJson(user.getSurveyAnswers());
            o(json);
        }
        f(user.isMigrationStatus());
        // The relation list is created only when the source has one. An empty source list gives an
        // empty RealmList, while a null source leaves the field null.
        if (user.getUserRelation() != null) {
            this.a(new RealmList<RealmUserRelation>());
            for (UserRelation userRelation : user.getUserRelation()) {
                this.getUserRelations().add(new RealmUserRelation(userRelation));
            }
        }
        this.q(user.getReferralCode());

        // Tokens follow the same rule: the RealmList is created only for a non-null source.
        if (user.getUserTokens() != null) {
            this.b(new RealmList<RealmUserToken>());
            for (UserToken userToken : user.getUserTokens()) {
                this.getUserTokens().add(new RealmUserToken(userToken));
            }
        }
        this.s(user.getExternalId());
    }

    /**
     * Builds a detached User. The JSON survey answers are parsed back into a map with
     * AppUtils.parseJsonToMap.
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
        String surveyAnswers = this.getSurveyAnswers();
        if (surveyAnswers != null) {
            user.setSurveyAnswers(AppUtils.parseJsonToMap(surveyAnswers));
        }
        user.setMigrationStatus(this.getMigrationStatus());
        user.setTermsAndConditions(this.getTermsAndConditions());
        user.setGcmRegId(this.getGcmRegId());
        // The relations are iterated without a null check.
        RealmList<RealmUserRelation> relations = this.getUserRelations();
        List<UserRelation> userRelationsList = new ArrayList<>();
        for (RealmUserRelation relation : relations) {
            userRelationsList.add(relation.toUserRelation());
        }
        user.setUserRelation(userRelationsList);
        user.setReferralCode(this.getReferralCode());

        // The token list is copied only when present, so a missing list stays unset on the User
        // instead of becoming empty.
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

    public boolean getFbSignUp() {
        return T();
    }

    public boolean getGoogleSignUp() {
        return U();
    }

    public boolean getTermsAndConditions() {
        return Y();
    }

    public String getUserId() {
        return D();
    }

    public String getEmailAddress() {
        return E();
    }

    public String getFirstName() {
        return F();
    }

    public String getLastName() {
        return G();
    }

    public String getFbUserId() {
        return H();
    }

    public String getImageUrl() {
        return I();
    }

    public String getQrCode() {
        return J();
    }

    public String getBarCodeIdentifier() {
        return K();
    }

    public String getBirthday() {
        return L();
    }

    public String getSecondaryEmailAddress() {
        return M();
    }

    public String getContactNumber() {
        return N();
    }

    public String getGender() {
        return O();
    }

    public String getZipCode() {
        return P();
    }

    public String getFavouriteLocations() {
        return Q();
    }

    public boolean getEmailSubscription() {
        return R();
    }

    public boolean getPushNotificationSubscription() {
        return S();
    }

    public boolean getEmailVerified() {
        return V();
    }

    public String getSurveyAnswers() {
        return W();
    }

    public boolean getMigrationStatus() {
        return X();
    }

    public RealmList<RealmUserRelation> getUserRelations() {
        return ab();
    }

    public String getGcmRegId() {
        return Z();
    }

    public String getReferralCode() {
        return aa();
    }

    public RealmList<RealmUserToken> getUserTokens() {
        return ac();
    }

    public String getLoyaltyAccountNumber() {
        return ad();
    }

    public String getExternalId() {
        return ae();
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public String D() {
        return userId;
    }

    @Override
    public String E() {
        return emailAddress;
    }

    @Override
    public String F() {
        return firstName;
    }

    @Override
    public String G() {
        return lastName;
    }

    @Override
    public String H() {
        return fbUserId;
    }

    @Override
    public String I() {
        return imageUrl;
    }

    @Override
    public String J() {
        return qrCode;
    }

    @Override
    public String K() {
        return barCodeIdentifier;
    }

    @Override
    public String L() {
        return birthday;
    }

    @Override
    public String M() {
        return secondaryEmailAddress;
    }

    @Override
    public String N() {
        return contactNumber;
    }

    @Override
    public String O() {
        return gender;
    }

    @Override
    public String P() {
        return zipCode;
    }

    @Override
    public String Q() {
        return favouriteLocations;
    }

    @Override
    public boolean R() {
        return emailSubscription;
    }

    @Override
    public boolean S() {
        return pushNotificationSubscription;
    }

    @Override
    public boolean T() {
        return fbSignUp;
    }

    @Override
    public boolean U() {
        return googleSignUp;
    }

    @Override
    public boolean V() {
        return emailVerified;
    }

    @Override
    public String W() {
        return surveyAnswers;
    }

    @Override
    public boolean X() {
        return migrationStatus;
    }

    @Override
    public boolean Y() {
        return termsAndConditions;
    }

    @Override
    public String Z() {
        return gcmRegId;
    }

    @Override
    public String aa() {
        return referralCode;
    }

    @Override
    public RealmList ab() {
        return userRelations;
    }

    @Override
    public RealmList ac() {
        return userTokens;
    }

    @Override
    public String ad() {
        return loyaltyAccountNumber;
    }

    @Override
    public String ae() {
        return externalId;
    }

    public void a(RealmList userRelations) {
        this.userRelations = userRelations;
    }

    public void a(String userId) {
        this.userId = userId;
    }

    public void b(RealmList userTokens) {
        this.userTokens = userTokens;
    }


    @Override
    public void b(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public void c(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void d(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void e(String fbUserId) {
        this.fbUserId = fbUserId;
    }

    @Override
    public void f(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void g(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void h(String barCodeIdentifier) {
        this.barCodeIdentifier = barCodeIdentifier;
    }


    @Override
    public void i(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void j(String secondaryEmailAddress) {
        this.secondaryEmailAddress = secondaryEmailAddress;
    }

    @Override
    public void k(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    @Override
    public void l(String gender) {
        this.gender = gender;
    }

    @Override
    public void m(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public void n(String favouriteLocations) {
        this.favouriteLocations = favouriteLocations;
    }

    @Override
    public void a(boolean emailSubscription) {
        this.emailSubscription = emailSubscription;
    }

    @Override
    public void b(boolean pushNotificationSubscription) {
        this.pushNotificationSubscription = pushNotificationSubscription;
    }

    /**
     * Sets fbSignUp, even though the parameter is named isFbSingUp.
     */
    @Override
    public void c(boolean isFbSingUp) {
        this.fbSignUp = isFbSingUp;
    }

    @Override
    public void d(boolean isGoogleSingUp) {
        this.googleSignUp = isGoogleSingUp;
    }

    @Override
    public void e(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    @Override
    public void o(String surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    @Override
    public void f(boolean migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    @Override
    public void g(boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    @Override
    public void p(String gcmRegId) {
        this.gcmRegId = gcmRegId;
    }

    /**
     * Sets referralCode.
     */
    @Override
    public void q(String s) {
        this.referralCode = s;
    }

    @Override
    public void r(String loyaltyAccountNumber) {
        this.loyaltyAccountNumber = loyaltyAccountNumber;
    }

    /**
     * Sets externalId.
     */
    @Override
    public void s(String s) {
        this.externalId = s;
    }
}
