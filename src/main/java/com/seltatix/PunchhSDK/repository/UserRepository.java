/*
 * Serves the user service by calling UserApi, converting each returned UserProfile into a core
 * User, and reading the session token for the "punchh" service from SessionManager. Every call
 * that returns a fresh user, except changePassword and updatePushToken, then passes that user to
 * StoreRepository.applyFavouriteLocations. This aligns the stored stores' favorite flags with the
 * account. toUserRequest builds the outgoing profile from a User. saveSurveyQuestions replaces the
 * locally stored survey questions in one Realm transaction.
 */
package com.seltatix.PunchhSDK.repository;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.Errors.UserNotAuthenticated;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmSurveyQuestion;
import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.Models.UserRelation;
import com.seltatix.NomNomCoreSDK.Models.UserToken;
import com.seltatix.NomNomCoreSDK.data.RealmUserRepository;
import com.seltatix.NomNomCoreSDK.services.UserService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.PunchhSDK.api.UserApi;
import com.seltatix.PunchhSDK.model.Relation;
import com.seltatix.PunchhSDK.model.SurveyItem;
import com.seltatix.PunchhSDK.model.UserProfile;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * UserRepository is responsible for loading User
 */
public class UserRepository extends RealmUserRepository implements UserService {
    /**
     * Marks the local stores listed in the returned user's favourites before the user reaches the
     * caller, so store queries match the account. Any API error is passed on and no flags change.
     */
    @Override
    public User loginUser(String email, String password) throws Exception {
        UserProfile userProfile = UserApi.login(email, password);
        User user = userProfile.toUser();
        StoreRepository.applyFavouriteLocations(user);
        return user;
    }

    @Override
    public User loginWithPushToken(String email, String password, String pushToken) throws Exception {
        // Same flow as loginUser, with the push token also sent to the API.
        UserProfile userProfile = UserApi.loginWithPushToken(email, password, pushToken);
        User user = userProfile.toUser();
        StoreRepository.applyFavouriteLocations(user);
        return user;
    }

    @Override
    public User registerUser(User user) throws Exception {
        // The request is built from the caller's user, but the user returned is the one from the
        // server response.
        UserProfile userProfile = UserApi.createUser(toUserRequest(user));
        User updatedUser = userProfile.toUser();
        StoreRepository.applyFavouriteLocations(updatedUser);
        return updatedUser;
    }

    @Override
    public User loginWithFacebook(String facebookToken, String pushToken) throws Exception {
        // Same flow as loginUser, authenticating with a Facebook token.
        UserProfile userProfile = UserApi.connectFacebook(facebookToken, pushToken);
        User user = userProfile.toUser();
        StoreRepository.applyFavouriteLocations(user);
        return user;
    }

    @Override
    public User updateProfile(User user) throws Exception {
        // The session token is attached first because toUserRequest reads the access token from
        // the user's token list.
        user.addUserToken(new UserToken(getServiceName(), SessionManager.getInstance().getUserToken(getServiceName())));
        UserProfile userProfile = UserApi.updateUser(toUserRequest(user));
        User newUser = userProfile.toUser();
        StoreRepository.applyFavouriteLocations(newUser);
        return newUser;
    }

    @Override
    public User changePassword(String currentPassword, String newPassword) throws Exception {
        // The session token is passed explicitly. The favourite flags are not reapplied here.
        UserProfile userProfile = UserApi.changePassword(currentPassword, newPassword, SessionManager.getInstance().getUserToken(getServiceName()));
        return userProfile.toUser();
    }

    @Override
    public boolean isSessionValid() throws Exception {
        // Valid when a user is stored locally and holds a token for this service.
        try {
            return !TextUtils.isEmpty(getCurrentUser().getUserToken(getServiceName()));
        } catch (UserNotAuthenticated e) {
            return false;
        }
    }

    @Override
    public String exchangeProviderToken(String provider, String providerToken, String basketId) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public boolean sendPasswordReset(String email) throws Exception {
        return UserApi.forgotPassword(email);
    }

    @Override
    public User fetchProfile(User user, DataSource dataSource) throws Exception {
        // Fetches by user id with the session token and returns a new User built from the
        // response. The argument itself is not changed.
        UserProfile userProfile = UserApi.getUserById(user.getUserId(), SessionManager.getInstance().getUserToken(getServiceName()));
        User updatedCopy = userProfile.toUser();
        StoreRepository.applyFavouriteLocations(updatedCopy);
        return updatedCopy;
    }

    @Override
    public boolean logout() throws Exception {
        // Returns the API's result. No local data is cleared here.
        return UserApi.logout(SessionManager.getInstance().getUserToken(getServiceName()));
    }

    @Override
    public User updatePushToken(String pushToken) throws Exception  {
        User user = SessionManager.getInstance().getUser();
        // If the stored push token already equals the new one, the current session user is
        // returned without a network call.
        if(user.getGcmRegId()!=null && user.getGcmRegId().equals(pushToken)){
            return user;
        }else {
            // The update request carries only the access token and the new push token.
            UserProfile profile = new UserProfile();
            profile.setAccessToken(SessionManager.getInstance().getUserToken(getServiceName()));
            profile.setGcmToken(pushToken);
            User userCopy = UserApi.updateUser(profile).toUser();
            // The returned user is given the new token directly, whatever the response contained.
            userCopy.setGcmRegId(pushToken);
            return userCopy;
        }
    }

    //---------------- Helper Methods ----------------------------
    private UserProfile toUserRequest(User user) {
        // Copies every profile field the API accepts, including the password and the
        // comma-separated favourite location ids. Fields that are null on the user are passed on
        // as null.
        UserProfile userProfile = new UserProfile();
        userProfile.setAccessToken(user.getUserToken(getServiceName()));
        userProfile.setFirstName(user.getFirstName());
        userProfile.setLastName(user.getLastName());
        userProfile.setEmail(user.getEmailAddress());
        userProfile.setSecondaryEmail(user.getSecondaryEmailAddress());
        userProfile.setZipCode(user.getZipCode());
        userProfile.setFavouriteLocationIds(user.getFavouriteLocations());
        userProfile.setPassword(user.getPassword());
        userProfile.setPhone(user.getContactNumber());
        userProfile.setBirthday(user.getBirthday());
        userProfile.setGender(user.getGender());
        userProfile.setGcmToken(user.getGcmRegId());
        userProfile.setMarketingEmailSubscription(user.isEmailSubscription());
        userProfile.setMarketingPnSubscription(user.isPushNotificationSubscription());
        userProfile.setProfileFieldAnswers(user.getSurveyAnswers());
        userProfile.setReferralCode(user.getReferralCode());
        userProfile.setInviteCode(user.getInviteCode());
        userProfile.setReferralPath(user.getReferrerPath());
        userProfile.setTermsAndConditions(user.isTermsAndConditions());
        // The relations come back as an empty list, never null, when the user has none.
        userProfile.setUserRelations(toRelationRequests(user.getUserRelation()));


        return userProfile;
    }

    private List<Relation> toRelationRequests(List<UserRelation> userRelations) {
        // A null or empty list skips the mapping and yields a new empty list.
        if (userRelations != null && userRelations.size() > 0) {
            return (List) Observable.from(userRelations)
                    .map(new Func1() {
                        @Override
                        public Object call(Object userRelation) {
                            return toRelation((UserRelation) userRelation);
                        }

                        public Relation toRelation(UserRelation userRelation) {
                            return toRelationRequest(userRelation);
                        }
                    }).toList().toBlocking().single();

        }
        return new ArrayList<>();
    }

    private Relation toRelationRequest(UserRelation userRelation) {
        // Copies only id, birthday, name and relation.
        Relation relation = new Relation();
        relation.setId(userRelation.getId());
        relation.setBirthday(userRelation.getBirthday());
        relation.setName(userRelation.getName());
        relation.setRelation(userRelation.getRelation());
        return relation;
    }

    @Override
    public List<DeliveryAddress> getDeliveryAddresses(DataSource dataSource) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public void deleteDeliveryAddress(DeliveryAddress deliveryAddress) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public String getServiceName() {
        return "punchh";
    }

    @Override
    public String getTokenType() {
        // The session token is stored on the user under the service name (see UserProfile.toUser).
        return getServiceName();
    }

    @Override
    public void clearStoredData() throws Exception {
        // The stored user, with its tokens, is the only user data this repository keeps locally.
        clearCache();
    }

    //---------------- Store Survey Questions  ----------------------------
    public static void saveSurveyQuestions(List<SurveyItem> surveyItems) {
        // A null list leaves the stored questions untouched. Otherwise the old questions are
        // deleted and the new ones written in the same transaction.
        if (surveyItems != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            //clear any previous saved survey questions
            realm.where(RealmSurveyQuestion.class).findAll().deleteAllFromRealm();

            // Conversion runs in two steps: first from SurveyItem to the core SurveyQuestion, then
            // from that to RealmSurveyQuestion for storage.
            List<SurveyQuestion> surveyQuestions = (List) Observable.from(surveyItems)
                    .map(new Func1() {
                        @Override
                        public Object call(Object surveyItem) {
                            return toSurveyQuestion((SurveyItem) surveyItem);
                        }

                        public SurveyQuestion toSurveyQuestion(SurveyItem surveyItem) {
                            return surveyItem.toSurveyQuestion();
                        }
                    }).toList().toBlocking().single();

            List<RealmSurveyQuestion> realmQuestions = (List) Observable.from(surveyQuestions)
                    .map(new Func1() {
                        @Override
                        public Object call(Object surveyQuestion) {
                            return toRealmQuestion((SurveyQuestion) surveyQuestion);
                        }

                        public RealmSurveyQuestion toRealmQuestion(SurveyQuestion surveyQuestion) {
                            return new RealmSurveyQuestion(surveyQuestion);
                        }
                    }).toList().toBlocking().single();
            //save updated questions
            realm.copyToRealmOrUpdate(realmQuestions);
            // An empty item list still commits the delete, leaving no stored questions.
            realm.commitTransaction();
            realm.close();
        }
    }
}
