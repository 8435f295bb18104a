/*
 * Stand-in for com.instabug.library.core.ui.BaseContract (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screens in the tree build on it.
 * What it does: the presenter and view roles of Instabug's screens.
 */
package com.instabug.library.core.ui;

public interface BaseContract {

    interface Presenter {
    }

    interface View<V> {
    }
}
