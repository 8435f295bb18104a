package com.seltatix.NomNomCoreSDK.Errors;

/**
 * Raised when a call needs a logged-in user and there is none.
 */
@SuppressWarnings("serial")
public class UserNotAuthenticated extends NomNomException {
}
