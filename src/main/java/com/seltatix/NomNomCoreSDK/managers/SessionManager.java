package com.seltatix.NomNomCoreSDK.managers;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Errors.UserNotAuthenticated;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.Models.UserToken;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.services.UserService;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import java.util.List;

/**
 * the session manager is the interface between the various data storage classes and the ui
 * you should pass in your implementations of the data storage classes types when initialising the session manager
 * the session manager should only be used for the current user
 */
public class SessionManager {

    /**
     * Set only through saveUser, setUser and reloadCurrentUser, and cleared by resetSession; a
     * non-null value is what isAuthenticated treats as logged in.
     */
    private User currentUser; // the current user who is logged in
    private String clientKey = "";

    private UserService tokenProvider = null; // reference to user service for token

    // the repository for interfacing with locally stored data
    private UserService repository;

    /**
     * Stays null until initialize runs, so getInstance returns null before that and callers must
     * not assume an instance.
     */
    private static SessionManager instance;

    public static SessionManager getInstance() {
        return instance;
    }

    /*  Initialises instance of session manager using passed in user services and key
     *  @param repositoryType               should implement the UserService interface
     *  @param tokenProviderType            should implement the UserService interface
     *  @param key                          the client key used when requesting tokens
     *  @see                                com.seltatix.NomNomCoreSDK.services.UserService
     */

    public static void initialize(UserService repositoryType, UserService tokenProviderType, String key) throws Exception {
        // A second initialize call is logged and ignored, so the first key and services stay in
        // effect for the life of the process.
        if (instance != null) {
            timber.log.Timber.w("Instance is already initialized");
            return;
        }

        instance = new SessionManager(repositoryType, tokenProviderType);
        instance.clientKey = key;
    }

    /*  Initialises instance of session manager using passed in user services
     *  @see                                com.seltatix.NomNomCoreSDK.services.UserService
     */
    private SessionManager(UserService repositoryType, UserService tokenProviderType){
        this.repository = repositoryType;
        this.tokenProvider = tokenProviderType;
    }


    /*
     * To login the user with given credentials
     * @param username                      user name of the user
     * @param password                      password for the user
     * @param pushToken                     when not null, sent with the login
     * @return                              the logged in user
     */
    public User login(String username, String password, String pushToken) throws Exception {
        return login(username, password, pushToken, true);
    }

    /**
     * A non-null pushToken, even an empty one, takes the push token login path instead of the
     * plain login path.
     */
    public User login(String username, String password, String pushToken, boolean attachToken) throws Exception {
        User theUser;
        if(pushToken != null) {
            theUser = repository.loginWithPushToken(username, password, pushToken);
        }
        else {
            theUser = repository.loginUser(username, password);
        }
        if (attachToken) {
            attachTokens(theUser);
        }
        // Saving the user here also makes it the current user, so the session counts as
        // authenticated from this point.
        notifyAuthenticated(theUser);
        return theUser;
    }

    public User registerUser(User user, boolean attachToken) throws Exception {
        User theUser;
        theUser = repository.registerUser(user);
        if (attachToken) {
            attachTokens(theUser);
        }
        notifyAuthenticated(theUser);
        return theUser;
    }

    public User registerUser(User user) throws Exception {
        return registerUser(user, true);
    }

    public User loginWithFacebook(String facebookToken, String pushToken) throws Exception {
        return loginWithFacebook(facebookToken, pushToken, true);
    }

    public User loginWithFacebook(String facebookToken, String pushToken, boolean attachToken) throws Exception
    {
        User user = repository.loginWithFacebook(facebookToken, pushToken);


        if(attachToken) {
            attachTokens(user);
        }

        notifyAuthenticated(user);
        return user;
    }


    // requests a token from the token provider and attaches it, with the basket id, to the user
    private void attachTokens(User user) throws Exception
    {
        // When either service is missing the user is saved without a provider token, so later
        // token lookups may come back empty.
        if (repository != null && tokenProvider != null) {
            String tokenUserType = repository.getTokenType();
            String userToken = user.getUserToken(tokenUserType);
            // Stays empty when there is no basket, so the provider request and the stored basket
            // id both use the empty string.
            String basketId = "";
            // Assumes BasketManager is already set up; if its instance is null this throws before
            // any token is requested.
            Basket basket = BasketManager.getInstance().getBasket();
            if(basket != null) {
               basketId = basket.basketId;
            }
            String resultToken = tokenProvider.exchangeProviderToken(clientKey, userToken, basketId);
            // The provider token is stored under the provider's own type, apart from the
            // repository token it was requested with.
            user.addUserToken(new UserToken(tokenProvider.getTokenType(), resultToken));
            user.setBasketId(basketId);
        }
    }

    private void notifyAuthenticated(User user) throws Exception {
        // Saved before the event is sent, so listeners that react to UserAuthenticated already see
        // the new user.
        saveUser(user);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.UserAuthenticated);
    }

    /**
     * Each of these calls needs an existing session and throws UserNotAuthenticated when
     * currentUser is null.
     */
    public User syncUser(User user) throws Exception {
        requireAuth();
        User resultUser = repository.updateProfile(user);
        saveUser(resultUser);
        return resultUser;
    }

    public User updatePushToken(String pushToken) throws Exception {
        requireAuth();
        User user = repository.updatePushToken(pushToken);
        saveUser(user);
        return user;
    }

    public User changePassword(String currentPassword, String newPassword) throws Exception {
        requireAuth();
        User user = repository.changePassword(currentPassword, newPassword);
        saveUser(user);
        return user;
    }

    public User fetchProfile(User user, DataSource source) throws Exception {
        requireAuth();
        User resultUser = repository.fetchProfile(user, source);

        // The user is stored after the tokens are attached, so the saved copy includes the new
        // provider token.
        attachTokens(resultUser);
        saveUser(resultUser);
        // Returns a clone of the stored user, not the object the repository returned.
        return getUser();
    }

    public boolean logout() throws Exception {
        return logout(false);
    }

    /**
     * @param restoreBasket Set to true to restore basket after logout
     */
    public boolean logout(boolean restoreBasket) throws Exception {

        // When nobody is logged in, nothing is reset, yet the method still returns true.
        if(isAuthenticated()) {
            try {
                // A failure here is only logged, so the local session is reset even if this remote
                // call fails.
                repository.logout();
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
            
            resetSession(restoreBasket);
        }

        return true;
    }

    /**
     * Resets session which will result in an unAuthenticated
     * app state
     */
    public void resetSession() {
        resetSession(false);
    }

    /**
     * @param restoreBasket Set to true to restore basket after logout
     * Resets session which will result in an unAuthenticated
     * app state
     */
    public void resetSession(boolean restoreBasket) {
        // Cleared first so code that checks isAuthenticated while the steps below run already sees
        // a logged-out state.
        currentUser = null;  //clear user

        // Each step is wrapped on its own so that one failing cache does not stop the remaining
        // resets.
        try {
            clearData(); // clear any stored data
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        try {
            NewsService.getInstance().clearCache();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        try {
            LoyaltyService.getInstance().clearCache();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        try {
            StoreValueCardManager.getInstance().refreshCards();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        try {
            StoreManager.getInstance().clearCache();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        // The basket is kept only when restoreBasket is true; every other step runs either way.
        if (!restoreBasket) {
            try {
                BasketManager.getInstance().clearBasket();
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }

        try {
            OrderHistoryService.getInstance().clearCache();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        try {
            MenuService.getInstance().clearCaches();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        try {
            SessionService.getInstance().refresh();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    public boolean sendPasswordReset(String email) throws Exception {
        return repository.sendPasswordReset(email);
    }

    /*
     * To get current logged in user
     * @return                              a copy of the current user, or null
     * @see                                 com.seltatix.NomNomCoreSDK.Models.User
     */
    public User getUser() {

        if(currentUser != null) {
            try {
                // Callers get a clone, so changing the returned user does not change the session
                // until saveUser or setUser is called.
                return (User) currentUser.clone();
            } catch (CloneNotSupportedException e) {
                timber.log.Timber.e(e);
            }
        }

        return null;
    }

    /*
    * This should not be use excessively. By default we will pass in a clone of the actual instance
    */
    public void setUser(User user) {
        this.currentUser = user;
    }

    /*
     * To get authentication token for the user
     * @return                              the token of the requested type for the current user
     */
    public String getUserToken(String userType) throws Exception {
        requireAuth();
        // requireAuth above guarantees currentUser is non-null here.
        return currentUser.getUserToken(userType);
    }

    // common method to check authentication
    private void requireAuth() throws Exception {
        if(!isAuthenticated()) {
            throw new UserNotAuthenticated(); // throw error
        }
    }

    /*
     * To check if user is authenticated, i.e. there is a current user
     * @return                              Boolean whether the user is authenticated or not
     */
    public boolean isAuthenticated() {
        return currentUser != null;
    }

    public void reloadCurrentUser() throws Exception {
        currentUser = fetchUser();
    }

    public User fetchUser() throws Exception {
        return repository.getCurrentUser();
    }

    public void saveUser(User user) throws Exception {

        // On first login there is no earlier user, so nothing is carried over and the incoming
        // user is stored as it is.
        if (currentUser != null) {
            // Add the user tokens from the original user if not retreived again
            if (tokenProvider != null) {
                // Copies the earlier provider token over, so a profile refresh that comes back
                // without one keeps the session token.
                user.addUserToken(new UserToken(tokenProvider.getTokenType(), currentUser.getUserToken(tokenProvider.getTokenType())));
            }

            // Add important fields
            if (TextUtils.isEmpty(user.getGcmRegId())) {
                user.setGcmRegId(currentUser.getGcmRegId());
            }

            user.setGoogleSignUp(currentUser.isGoogleSignUp());
            user.setFbSignUp(currentUser.isFbSignUp());
        }


        repository.saveUser(user);

        // Set only after the repository save returns, so if the save throws, the previous user
        // stays current.
        currentUser = user;
    }
    /*
     * To clear data that was locally stored
     */
    public void clearData() throws Exception {
        repository.clearStoredData();
    }

    /*
     * Returns whether or not there is a locally stored user
     */
    public boolean hasStoredUser() throws Exception {
        return repository.isSessionValid();
    }

    /*
     * Gets the delivery Addresses from the original data source
     */
    public List<DeliveryAddress> getDeliveryAddresses() throws Exception {
        return getDeliveryAddresses(DataSource.OriginalData);
    }
    /*
     * Gets the delivery Addresses, from a source
     */
    public List<DeliveryAddress> getDeliveryAddresses(DataSource src) throws Exception {
        // When a token provider is set, addresses are read from and saved to it only, never the
        // repository.
        if (tokenProvider != null) {
            return tokenProvider.getDeliveryAddresses(src);
        }

        return repository.getDeliveryAddresses(src);
    }

    public void deleteDeliveryAddress(DeliveryAddress addressToDelete) throws Exception {

        if (tokenProvider != null) {
            tokenProvider.deleteDeliveryAddress(addressToDelete);
        } else {
            repository.deleteDeliveryAddress(addressToDelete);
        }
    }
}
