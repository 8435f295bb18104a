/*
 * Stand-in for com.facebook.CallbackManager (facebook-core 4.x).
 * Why: Facebook's servers cannot be reached here, so sign-in is stood in for.
 * What it does: the object the login callback is registered with. The stand-in login opens no
 * Facebook activity, so no activity result is ever Facebook's: onActivityResult answers false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
