package com.seltatix.NomNomCoreSDK.helpers;

/**
 * Turns an error into the text shown to the user.
 */
public class ErrorUtils {

    /**
     * The error's message, or the name of its type when it has none; "" for no error.
     */
    public static String getErrorMessage(Throwable error) {
        if (error == null) {
            return "";
        }
        String message = error.getMessage();
        // An error with no message shows its type, so a bare NullPointerException gives
        // "NullPointerException".
        if (message == null || message.isEmpty()) {
            message = error.getClass().getSimpleName();
        }
        return message;
    }
}
