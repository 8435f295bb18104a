/*
 * Stand-in for com.facebook.FacebookCallback (facebook-core 4.x).
 * Why: Facebook's servers cannot be reached here, so sign-in is stood in for.
 * What it does: the callback a login answers through.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
