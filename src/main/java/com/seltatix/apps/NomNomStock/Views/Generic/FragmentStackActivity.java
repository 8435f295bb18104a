/*
 * Activity that shows BaseFragment screens one at a time in R.id.container, each added to the back
 * stack, with currentFragment tracking the top one. Back first pops the current fragment's child
 * stack, then the activity stack, and only when both are empty falls through to ToolbarActivity. A
 * subclass root view from getAccessibilityRootView is hidden from accessibility while a fragment
 * is shown.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.seltatix.apps.NomNomStock.R;

public class FragmentStackActivity extends ToolbarActivity {
    protected BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) return;
        boolean fragmentPopped = false;

        if (currentFragment != null){
            FragmentManager childFragmentManager = currentFragment.getChildFragmentManager();

            if (childFragmentManager.getBackStackEntryCount() > 0) {
                // Popping a child entry uses up the back press, and the fragment refreshes via
                // updateFragmentView.
                childFragmentManager.popBackStackImmediate();
                currentFragment.updateFragmentView();
                fragmentPopped = true;
            }
        }

        if (!fragmentPopped){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                // The immediate pop lets the count below reflect the removal. When nothing is
                // left, the toolbar is rebuilt; otherwise currentFragment becomes the container's
                // fragment, or null if that fragment is not a BaseFragment.
                supportFragmentManager.popBackStackImmediate();
                if (supportFragmentManager.getBackStackEntryCount() == 0) {
                    resetToolbar();
                    currentFragment = null;
                } else {
                    Fragment topFragment = supportFragmentManager.findFragmentById(R.id.container);
                    currentFragment = topFragment instanceof BaseFragment ? (BaseFragment) topFragment : null;
                }
                if (getAccessibilityRootView() != null) {
                    getAccessibilityRootView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    public void clearFragments() {
        currentFragment = null;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction();
        // popBackStack only queues a pop, so the count stays fixed during the loop and one pop is
        // queued per entry: three entries queue three pops. executePendingTransactions then runs
        // them.
        for (int i = 0; i < supportFragmentManager.getBackStackEntryCount(); i++) {
            supportFragmentManager.popBackStack();
        }
        supportFragmentManager.executePendingTransactions();
        resetToolbar();
    }

    public void showFragment(BaseFragment fragment, String backStackTag) {
        if (getAccessibilityRootView() != null) {
            getAccessibilityRootView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(backStackTag);
        // commit is asynchronous, so currentFragment is set before the fragment is attached.
        ft.commit();
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    protected void resetToolbar() {
        setupToolbar();
    }

    /**
     * Returning null skips every accessibility change in this class.
     */
    protected View getAccessibilityRootView() {
        return null;
    }
}
