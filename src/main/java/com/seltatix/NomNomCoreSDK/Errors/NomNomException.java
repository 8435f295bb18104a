package com.seltatix.NomNomCoreSDK.Errors;

/**
 * Base of the SDK's own errors; the message is what the screens show to the user.
 */
@SuppressWarnings("serial")
public class NomNomException extends Exception {

    /**
     * Every subclass shown uses this form, so getMessage returns null for them.
     */
    public NomNomException() {
        super();
    }

    public NomNomException(String message) {
        super(message);
    }
}
