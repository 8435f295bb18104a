package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

/**
 * Service for user account, addresses, and authentication.
 */
public interface UserService extends BaseService {

    /** Fetches the user's profile. */
    User fetchProfile(User user, DataSource dataSource) throws Exception;

    /** Logs a user in. */
    User loginUser(String email, String password) throws Exception;

    /** Logs a user in, sending the device's push token with the login. */
    User loginWithPushToken(String email, String password, String pushToken) throws Exception;

    /** Gets delivery addresses. */
    List<DeliveryAddress> getDeliveryAddresses(DataSource dataSource) throws Exception;

    /** Deletes a delivery address. */
    void deleteDeliveryAddress(DeliveryAddress deliveryAddress) throws Exception;

    /** Saves the user. */
    void saveUser(User user) throws Exception;

    /** Asks for the password reset mail to be sent to this e-mail address. */
    boolean sendPasswordReset(String email) throws Exception;

    /** Registers a new user. */
    User registerUser(User user) throws Exception;

    /** Sends the device's push token for the logged-in user. */
    User updatePushToken(String pushToken) throws Exception;

    /** Logs a user in with a Facebook access token. */
    User loginWithFacebook(String facebookToken, String pushToken) throws Exception;

    /** Exchanges another provider's user token for this service's token for the same user. */
    String exchangeProviderToken(String provider, String providerToken, String basketId) throws Exception;

    /** Logs the user out on the server. */
    boolean logout() throws Exception;

    /** Sends the user's profile changes. */
    User updateProfile(User user) throws Exception;

    /** Changes the password. */
    User changePassword(String currentPassword, String newPassword) throws Exception;

    /** Returns true if the current session is valid. */
    boolean isSessionValid() throws Exception;

    /** Gets the current user. */
    User getCurrentUser() throws Exception;

    /** The name under which this service's token is stored on the user (see User.getUserToken). */
    String getTokenType();

    /** Clears the user data this service keeps locally. */
    void clearStoredData() throws Exception;
}
