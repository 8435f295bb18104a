/*
 * Stand-in for com.instabug.library.core.ui.BaseFragment (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screens in the tree build on it.
 * What it does: inflates the subclass's getLayout() into `rootView`, lets initViews set it up,
 * and finds views in it; the subclass keeps its presenter in `presenter`.
 */
package com.instabug.library.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<P extends BaseContract.Presenter> extends Fragment {

    protected P presenter;
    protected View rootView;

    protected abstract int getLayout();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
