/*
 * Stand-in for com.instabug.library.Feature (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+), and its servers cannot be reached here.
 * What it does: the features the survey code asks about, and their states.
 */
package com.instabug.library;

public enum Feature {
    WHITE_LABELING,
    SURVEYS;

    public enum State {
        ENABLED,
        DISABLED
    }
}
