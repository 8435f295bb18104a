/*
 * Stand-in for com.google.android.gms.tasks.Task (play-services-tasks).
 * Why: comes with the Firebase stand-ins (Remote Config's fetchAndActivate returns a Task).
 * What it does: a finished task holding its result; a success listener is called on the main
 * thread (posted), as the real Task does for listeners added without an executor.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        // Only an already finished task calls the listener; no task here can finish later.
        if (isSuccessful()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(getResult());
                }
            });
        }
        return this;
    }
}
