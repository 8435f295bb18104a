/*
 * Stand-in for com.braintreepayments.api.exceptions.UnexpectedException (braintree 2.x).
 * Why: Braintree's drop-in and its core are stood in for (payments cannot run here); the code
 * uses this exception for its own HTTP errors.
 * What it does: an exception with a message.
 */
package com.braintreepayments.api.exceptions;

public class UnexpectedException extends Exception {

    public UnexpectedException(String message) {
        super(message);
    }
}
