/*
 * Stand-in for io.branch.referral.BranchError (Branch Android SDK 2.x).
 * Why: Branch's servers cannot be reached here, so link data comes from the opening intent.
 * What it does: an error message.
 */
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
