/*
 * Base screen fragment on top of NomNomBaseFragment. On resume it reports the concrete subclass's
 * simple class name to AnalyticsTracker as a screen view. On pause it hides the soft keyboard.
 * When its view is destroyed it detaches the root view that subclasses keep. Subclasses must
 * supply a title.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.NomNomBaseFragment;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import timber.log.Timber;

public abstract class BaseFragment extends NomNomBaseFragment {

    /**
     * Root view kept by a subclass. onDestroyView removes it from its parent because a View can
     * have only one parent, so adding it again in a later view creation would otherwise throw.
     */
    protected View view;

    public abstract String getTitle();

    public String getSecondaryTitle() {
        return null;
    }

    public void clearChildFragments() {
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every child entry. Any exception,
            // such as one from popping after state is saved, is only logged.
            childFragmentManager.popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            childFragmentManager.executePendingTransactions();
            updateFragmentView();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void onDestroyView() {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(view);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Class clazz = getClass();
        if (clazz != null) {
            String name = clazz.getName();
            if (name != null && !name.isEmpty()) {
                // Keeps the text after the last dot, e.g. a.b.HomeFragment gives HomeFragment.
                String[] parts = name.split("\\.");
                if (parts.length > 0) {
                    String className = parts[parts.length - 1];
                    AnalyticsTracker.getInstance().logScreenView(className);
                }
            }
        }
    }

    protected boolean isValidActivity() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onPause() {
        super.onPause();
        DisplayUtils.hideKeyboard(getActivity());
    }

    /**
     * Unlike isValidActivity, it also requires the fragment to be added and not detached, but it
     * ignores whether the activity is finishing.
     */
    public boolean isValidFragmentState() {
        return (getActivity() != null && isAdded() && !isDetached());
    }
}
