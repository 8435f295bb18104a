/*
 * Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks).
 * Why: comes with the Firebase stand-ins (Remote Config's fetchAndActivate returns a Task).
 * What it does: forResult makes a task that has already succeeded with the given result.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }
        };
    }
}
