package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

/**
 * Service for user account, addresses, and authentication.
 */
public interface UserService extends BaseService {

    /** Updates the user's profile. */
    User updateUserProfile(User user, DataSource dataSource) throws Exception;

    /** Logs a user in. */
    User loginUser(String email, String password) throws Exception;

    /** Registers a new user. */
    User registerUser(String firstName, String lastName, String email) throws Exception;

    /** Gets delivery addresses. */
    List<DeliveryAddress> getDeliveryAddresses(DataSource dataSource) throws Exception;

    /** Saves a delivery address. */
    void addDeliveryAddress(DeliveryAddress deliveryAddress) throws Exception;

    /** Saves the user. */
    void saveUser(User user) throws Exception;

    /** Checks whether the email is registered. */
    boolean isEmailRegistered(String email) throws Exception;

    /** Refreshes the user. */
    User refreshUser(User user) throws Exception;

    /** Gets a user by id. */
    User getUserById(String userId) throws Exception;

    /** Changes the password. */
    User changePassword(String oldPassword, String newPassword) throws Exception;

    /** Requests a password reset. */
    String requestPasswordReset(String service, String userId, String token) throws Exception;

    /** Returns true if a user is logged in. */
    boolean isLoggedIn() throws Exception;

    /** Links an account. */
    User linkAccount(User user) throws Exception;

    /** Creates a new account. */
    User createAccount(String email, String password) throws Exception;

    /** Returns true if the current session is valid. */
    boolean isSessionValid() throws Exception;

    /** Gets the current user. */
    User getCurrentUser() throws Exception;

    /** The name under which this service's token is stored on the user (see User.getUserToken). */
    String getTokenType();

    /** Clears the user data this service keeps locally. */
    void clearStoredData() throws Exception;
}
