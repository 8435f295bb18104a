package com.seltatix.apps.NomNomStock.Utils;

/**
 * The item a screen has picked, kept app-wide while that screen is in front; the screen clears it
 * when it leaves the foreground, so a later screen never starts with a stale pick.
 */
public class SelectionState {

    private static Object selection;

    /**
     * Synchronized on the class, so a clear is visible to threads that read the selection under
     * the same lock.
     */
    public static synchronized void clearSelection() {
        selection = null;
    }
}
