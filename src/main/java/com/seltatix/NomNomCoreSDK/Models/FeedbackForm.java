package com.seltatix.NomNomCoreSDK.Models;

/**
 * Only message and rating have accessors; the other fields keep their initial values within this
 * class.
 */
public class FeedbackForm {

    private String message = "";
    /**
     * Defaults to 5 and is stored unchecked, so zero or negative values pass through.
     */
    private int rating = 5;
    private int offset = 0;
    private String token = null;
    private int retryCount = 0;
    private boolean dirty = false;


    /**
     * The getters and setters do no checks, so a null or blank message is stored and returned as
     * given.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
