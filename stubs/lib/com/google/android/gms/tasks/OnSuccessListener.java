/*
 * Stand-in for com.google.android.gms.tasks.OnSuccessListener (play-services-tasks).
 * Why: comes with the Firebase stand-ins (Remote Config's fetchAndActivate returns a Task).
 * What it does: the listener a successful Task calls.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
