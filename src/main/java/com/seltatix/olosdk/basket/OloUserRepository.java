/*
 * Implements the user service for the Olo back end on top of RealmUserRepository, passing sign-in,
 * registration, profile, password, subscription, contact-number and delivery-address calls to
 * CardOnFileStore. Calls after sign-in authenticate with the user token stored under the service
 * name "olo". Contact numbers travel separately from the profile, so login, registration, profile
 * update and profile fetch each make an extra request for them. Delivery addresses fetched
 * remotely replace the whole Realm address cache, which the cached data source reads back.
 * Facebook sign-in and push-token updates throw NotImplementedException.
 */
package com.seltatix.olosdk.basket;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.Errors.UserNotAuthenticated;
import com.seltatix.NomNomCoreSDK.Models.BooleanFlags;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmDeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.data.RealmUserRepository;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.olosdk.api.CardOnFileStore;
import com.seltatix.olosdk.json.AddressResponse;
import com.seltatix.olosdk.json.RegistrationRequest;
import com.seltatix.olosdk.json.SubscriptionRequest;
import com.seltatix.olosdk.json.UserJson;
import com.seltatix.olosdk.json.UserProfile;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * User model service class
 */
public class OloUserRepository extends RealmUserRepository {

    @Override
    public User loginUser(String username, String password) throws Exception {
        // The third login argument is passed as null; the contact number is then fetched with the
        // new token.
        User user = CardOnFileStore.login(username, password, null).toUser();
        try {
            user.setContactNumber(fetchContactNumber(user.getUserToken(getServiceName())));
        } catch (Throwable throwable) {
            // A failed contact-number fetch is only logged, so sign-in still succeeds and the user
            // has no contact number set.
            Timber.e(throwable);
        }
        return user;
    }

    @Override
    public User loginWithPushToken(String email, String password, String pushToken) throws Exception {
        // The session manager signs in through here with e-mail, password and the push token; Olo
        // has no push token, so this is the plain sign-in.
        return loginUser(email, password);
    }

    @Override
    public User registerUser(User user) throws Exception {
        RegistrationRequest request = new RegistrationRequest(
                user.getFirstName(),
                user.getLastName(),
                user.getEmailAddress(),
                user.getPassword(),
                user.getContactNumber()
        );
        UserProfile userProfile = CardOnFileStore.register(request);
        // All four flags follow the single e-mail subscription choice, e.g. an opted-in user sends
        // true for cache, sync, push and location.
        BooleanFlags flags = new BooleanFlags();
        flags.allowSync = user.isEmailSubscription();
        flags.allowLocation = user.isEmailSubscription();
        flags.allowPush = user.isEmailSubscription();
        flags.allowCache = user.isEmailSubscription();
        // The registration response's authToken is used because no session exists yet; the flags
        // returned by the server are discarded.
        updateSubscriptions(userProfile.authToken, flags);
        User refreshedUser = userProfile.toUser();
        // The contact number is saved to the server only when non-empty; the returned user is
        // built from the registration response.
        if (!TextUtils.isEmpty(user.getContactNumber())) {
            saveContactNumber(userProfile.authToken, user.getContactNumber());
        }
        return refreshedUser;
    }

    @Override
    public User loginWithFacebook(String facebookToken, String pushToken) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public User updateProfile(User guestUser) throws Exception {
        // The session user supplies the token, while guestUser supplies the new field values; the
        // fourth UserJson field is sent as an empty string.
        User user = SessionManager.getInstance().getUser();
        User linkedUser = CardOnFileStore.updateUser(new UserJson(
                user.getUserToken(getServiceName()),
                guestUser.getFirstName(),
                guestUser.getLastName(),
                "",
                guestUser.getEmailAddress()
        )).toUser();

        // The contact number is updated in a second call, and that call's return value becomes the
        // returned user's contact number.
        linkedUser.setContactNumber(CardOnFileStore.updateContactNumber(user.getUserToken(getServiceName()), guestUser.getContactNumber()));
        return linkedUser;
    }

    @Override
    public User changePassword(String currentPassword, String newPassword) throws Exception {
        User user = SessionManager.getInstance().getUser();
        // On success, the session user is returned as it was; a rejected change reaches the caller
        // as an exception.
        CardOnFileStore.changePassword(user.getUserToken(getServiceName()), currentPassword, newPassword);
        return user;
    }

    @Override
    public boolean isSessionValid() throws Exception {
        // Valid when a user is stored locally and holds an Olo authtoken.
        try {
            return !TextUtils.isEmpty(getCurrentUser().getUserToken(getServiceName()));
        } catch (UserNotAuthenticated e) {
            return false;
        }
    }


    @Override
    public String exchangeProviderToken(String provider, String providerToken, String basketId) throws Exception {
        // Passes straight through to CardOnFileStore with the caller's provider, token and basket
        // id.
        return CardOnFileStore.exchangeProviderToken(provider, providerToken, basketId);
    }

    @Override
    public boolean sendPasswordReset(String email) throws Exception {
        // This returns true whenever forgotPassword does not throw; a failure reaches the caller as
        // an exception.
        CardOnFileStore.forgotPassword(email);
        return true;
    }

    @Override
    public User fetchProfile(User user, DataSource dataSource) throws Exception {
        // Profile and contact number are fetched in two calls with the same token from the passed
        // user; dataSource is ignored.
        User updatedUser = CardOnFileStore.fetchUser(user.getUserToken(getServiceName())).toUser();
        updatedUser.setContactNumber(CardOnFileStore.getContactNumber(user.getUserToken(getServiceName())));
        return updatedUser;
    }

    @Override
    public boolean logout() throws Exception {
        // The server session is ended before UserLoggedOut is broadcast; if logout throws, no
        // event is sent and local data is not touched here.
        CardOnFileStore.logout(SessionManager.getInstance().getUser().getUserToken(getServiceName()));
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.UserLoggedOut);
        return true;
    }

    @Override
    public User updatePushToken(final String pushToken) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public List<DeliveryAddress> getDeliveryAddresses(DataSource dataSource) throws Exception {
        // The cached path reads Realm only and makes no network call.
        if (dataSource == DataSource.CachedData) {
            return getCachedAddresses();
        }

        AddressResponse[] responses = CardOnFileStore.getDeliveryAddresses(SessionManager.getInstance().getUserToken(getServiceName()));
        List<DeliveryAddress> addresses = new ArrayList<>();
        for (int i = 0; i < responses.length; i++) {
            addresses.add(responses[i].toDeliveryAddress());
        }
        // The remote list replaces the cached addresses, so a later cached read returns exactly
        // this list.
        cacheAddresses(addresses);
        return addresses;
    }

    @Override
    public void deleteDeliveryAddress(DeliveryAddress address) throws Exception {
        // The address is deleted on the server only; the Realm cache keeps it until the next
        // remote fetch.
        CardOnFileStore.deleteDeliveryAddress(SessionManager.getInstance().getUserToken(getServiceName()), address.getId());
    }

    /**
     * Flags travel as "true"/"false" strings and the server's reply is parsed back into
     * BooleanFlags.
     */
    public BooleanFlags updateSubscriptions(String token, BooleanFlags preferences) throws Exception {
        SubscriptionRequest request = CardOnFileStore
                .updateSubscriptions(token,
                        new SubscriptionRequest(
                                Boolean.toString(preferences.allowCache),
                                Boolean.toString(preferences.allowSync),
                                Boolean.toString(preferences.allowPush),
                                Boolean.toString(preferences.allowLocation))
                );
        return toSubscriptionPreferences(request);
    }

    private BooleanFlags toSubscriptionPreferences(SubscriptionRequest json) {
        // Boolean.parseBoolean is true only for "true" ignoring case, so null or any other string
        // reads as false.
        boolean allowCache = Boolean.parseBoolean(json.allowCache);
        boolean allowPush = Boolean.parseBoolean(json.allowPush);
        boolean allowLocation = Boolean.parseBoolean(json.allowLocation);
        boolean allowSync = Boolean.parseBoolean(json.allowSync);
        return new BooleanFlags(allowCache, allowSync, allowPush, allowLocation);
    }

    public String fetchContactNumber(String token) throws Exception {
        return CardOnFileStore.getContactNumber(token);
    }

    private void saveContactNumber(String token, String contactNumber) throws Exception {
        CardOnFileStore.updateContactNumber(token, contactNumber);
    }

    private List<DeliveryAddress> getCachedAddresses() {
        Realm realm = Realm.getDefaultInstance();
        // Rows are converted before close, since managed Realm rows can't be read afterwards;
        // toList emits one list even when empty.
        List<DeliveryAddress> result = Observable.from((Iterable<RealmDeliveryAddress>) realm.where(RealmDeliveryAddress.class).findAll())
                .map(new Func1<RealmDeliveryAddress, DeliveryAddress>() {
                    @Override
                    public DeliveryAddress call(RealmDeliveryAddress realmDeliveryAddress) {
                        return realmDeliveryAddress.toDeliveryAddress();
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<DeliveryAddress>());
        realm.close();
        return result;
    }

    private void cacheAddresses(final List<DeliveryAddress> addresses) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // Conversion to RealmDeliveryAddress happens inside the open transaction, before old rows
        // are deleted.
        final List<RealmDeliveryAddress> result = Observable.from(addresses).map(new Func1<DeliveryAddress, RealmDeliveryAddress>() {
            @Override
            public RealmDeliveryAddress call(DeliveryAddress address) {
                return new RealmDeliveryAddress(address);
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<RealmDeliveryAddress>());

        // Clear old addresses & store new one's
        realm.where(RealmDeliveryAddress.class).findAll().deleteAllFromRealm();
        // An empty list leaves the address table empty, which clearStoredData relies on.
        realm.copyToRealm(result);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public String getServiceName() {
        return "olo";
    }

    @Override
    public String getTokenType() {
        // The Olo authtoken is stored on the user under the service name (see UserJson.toUser).
        return getServiceName();
    }

    @Override
    public void clearStoredData() throws Exception {
        // The cached delivery addresses are replaced by none, then the stored user is removed.
        cacheAddresses(new ArrayList<DeliveryAddress>());
        clearCache();
    }
}
