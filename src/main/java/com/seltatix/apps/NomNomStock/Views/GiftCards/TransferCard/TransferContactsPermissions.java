/*
 * Gates the gift-card transfer screen's two contact features behind READ_CONTACTS: looking a
 * recipient up by email and opening the contact picker. Each entry point either runs its action at
 * once when the permission is held, or asks for the permission with a request code that
 * onContactsPermissionResult later switches on. A lookup that has to wait keeps its recipient in
 * the static pendingLoadRequest, which the result handler replays on a grant and then clears. The
 * activity must therefore pass its permission results here for a deferred lookup or pick to
 * happen.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class TransferContactsPermissions {
    /**
     * Each array holds the single permission checked for one request code: this one for code 7,
     * the fallback for code 8 and the pick array for code 9.
     */
    private static final String[] readContactsPermission = {"android.permission.READ_CONTACTS"};

    private static final String[] readContactsPermissionFallback = {"android.permission.READ_CONTACTS"};

    private static final String[] readContactsPermissionPick = {"android.permission.READ_CONTACTS"};

    /**
     * Static, so it survives until the permission result arrives and is shared by every activity
     * instance; it is cleared once a code-7 result is handled.
     */
    private static GrantableRequest pendingLoadRequest;

    private static GrantableRequest pendingPickRequest;

    /**
     * Looks the contact up at once if READ_CONTACTS is held; otherwise keeps the recipient in a
     * pending request so it can be replayed when the grant comes back with code 7.
     */
    static void loadContactsWithRequest(TransferGiftCardActivity target, String recipient) {
        if (PermissionUtils.hasSelfPermissions(target, readContactsPermission)) {
            target.lookupContactByEmail(recipient);
        } else {
            // Overwrites any earlier pending load, so only the last recipient asked for is looked
            // up after the grant.
            pendingLoadRequest = new PendingContactRequest(target, recipient);
            ActivityCompat.requestPermissions(target, readContactsPermission, 7);
        }
    }

    /**
     * Opens the picker at once when READ_CONTACTS is held; otherwise it only asks with code 9, and
     * the picker opens from onContactsPermissionResult after a grant. No state is stored because
     * the picker takes no arguments.
     */
    static void pickContactWithPermission(TransferGiftCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, readContactsPermissionPick)) {
            target.openContactPicker();
        } else {
            ActivityCompat.requestPermissions(target, readContactsPermissionPick, 9);
        }
    }

    /**
     * Dispatches a permission result by request code, and any code other than 7, 8 or 9 is
     * ignored. Each case first requires either a target SDK of 23 or higher or the permission
     * already held before it reads grantResults.
     */
    static void onContactsPermissionResult(TransferGiftCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 7:
                if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, readContactsPermission)) {
                    // On a denial, the toast appears only when no rationale should be shown, which
                    // is the state after the user has chosen not to be asked again.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingLoadRequest != null) {
                            pendingLoadRequest.grant();
                        }
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readContactsPermission)) {
                        target.showContactsPermissionToast();
                    }
                    // Cleared after a grant and after a denial, so a later result cannot replay an
                    // old recipient, and the weak reference to the activity is dropped.
                    pendingLoadRequest = null;
                    return;
                }
                return;
            case 8:
                if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, readContactsPermissionFallback)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingPickRequest != null) {
                            pendingPickRequest.grant();
                        }
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readContactsPermissionFallback)) {
                        target.showContactsPermissionToast();
                    }
                    pendingPickRequest = null;
                    return;
                }
                return;
            // The pick path keeps no pending object, so a grant simply opens the picker.
            case 9:
                if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, readContactsPermissionPick)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.openContactPicker();
                        return;
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readContactsPermissionPick)) {
                        target.showContactsPermissionToast();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Holds the recipient across the permission dialog; the weak reference lets a destroyed
     * activity be collected, and then grant and proceed do nothing.
     */
    private static final class PendingContactRequest implements GrantableRequest {
        private final WeakReference<TransferGiftCardActivity> activityRef;

        private final String recipient;

        private PendingContactRequest(TransferGiftCardActivity target, String recipient) {
            this.activityRef = new WeakReference<>(target);
            this.recipient = recipient;
        }

        @Override
        public void proceed() {
            TransferGiftCardActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, readContactsPermission, 7);
        }

        @Override
        public void grant() {
            TransferGiftCardActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.lookupContactByEmail(recipient);
        }

        @Override
        public void cancel() {
        }
    }
}
