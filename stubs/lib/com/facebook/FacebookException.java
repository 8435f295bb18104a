/*
 * Stand-in for com.facebook.FacebookException (facebook-core 4.x).
 * Why: Facebook's servers cannot be reached here, so sign-in is stood in for.
 * What it does: the error a failed login reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
