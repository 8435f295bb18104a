/*
 * Stand-in for com.instabug.library.core.ui.BasePresenter (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screens in the tree build on it.
 * What it does: holds its view weakly, in `view`.
 */
package com.instabug.library.core.ui;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseContract.View> {

    protected WeakReference<V> view;

    public BasePresenter(V view) {
        this.view = new WeakReference<>(view);
    }
}
