/*
 * Base for pages hosted by a ToolbarActivity, such as those served by DashboardPagerAdapter, that
 * restyles the host each time the page counts as visible: toolbar, navigation icon, bottom
 * navigation, status bar padding, color and icon mode. A page counts as visible from its own
 * setUserVisibleHint flags or from a visible parent page. An invisible page only hides its views
 * from accessibility services, so screen readers skip off-screen pages. updateFragmentView is the
 * single entry point, called from onAttach, from onResume and, through updateTopFragmentView, when
 * a visible hint arrives while the page is resumed. Subclasses shape the result by overriding
 * hooks such as isBackEnabled, getStatusBarColorRes or getAccessibilityLabel.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.NomNomBaseFragment;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.util.List;

/**
 * Base fragment for all fragments i.e contained within {@link DashboardActivity}
 *
 */

public abstract class DashboardPageFragment extends BaseFragment {

    /**
     * Mirrors the resume state: true from the end of onResume until onPause, and read through
     * isPageResumed.
     */
    private boolean resumed;
    /**
     * True only after a visible hint arrives while the fragment is already resumed.
     */
    private boolean fragmentVisible = false;
    /**
     * True when a visible hint arrives before resume, so the page already counts as visible when
     * onResume's update runs.
     */
    private boolean pendingVisible = false;
    /**
     * Set by any visible hint; until one arrives, a hidden hint leaves the other two flags
     * untouched.
     */
    private boolean visibilityKnown = false;


    /**
     * At attach the root view does not exist yet, so an invisible page can only hide the view
     * returned by getContentView here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        updateFragmentView();
        timber.log.Timber.d("onAttach: " + this);
    }

    /**
     * An invisible page stops after the accessibility change. A visible one restyles the host, and
     * each step skips itself when the fragment has no activity. Every step casts the activity to
     * ToolbarActivity, so any other host throws.
     */
    @Override
    public void updateFragmentView() {
        if (!isPageVisible()) {
            hideForAccessibility();
            return;
        }
        showForAccessibility();
        updateToolbar();
        updateNavigationIcon();
        updateToolbarMenu();
        syncActivityNavigation();
        applyStatusBarPadding();
    }

    /**
     * Hides the content view and its descendants when the subclass supplies one, otherwise the
     * whole root view. When both are null, nothing changes.
     */
    private void hideForAccessibility() {
        View contentView = getContentView();
        if (contentView != null)
            contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        else {
            View view = getView();
            if (view != null)
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Unlike hiding, which touches one view, showing marks both the content view and the root view
     * as important, so a root hidden through the fallback is restored.
     */
    private void showForAccessibility() {
        View contentView = getContentView();
        if (contentView != null)
            contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        View view = getView();
        if (view != null)
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * First target for accessibility hiding; may return null, in which case the fragment's root
     * view is used.
     */
    public abstract View getContentView();

    /**
     * This updates the activity navigation if the activity is an instance of {@link DashboardActivity}
     */
    private void syncActivityNavigation() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        // The bottom navigation follows isTabSelectable, so a page returning false hides it while
        // that page is shown.
        if (activity != null && activity instanceof DashboardActivity) {
            ((DashboardActivity) activity).setBottomNavVisible(isTabSelectable());
        }
    }

    public boolean isTabSelectable() {
        return true;
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean isCloseButtonShown() {
        return false;
    }


    /**
     * Close takes priority over back: a page returning true for both gets the home button enabled
     * but the cancel icon, and a page returning false for both gets the menu icon. Each icon's
     * spoken label goes through resolveAccessibilityLabel, so a non-empty page label replaces all
     * three defaults.
     */
    private void updateNavigationIcon() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        if (activity != null) {
            boolean isBackEnabled = isBackEnabled();
            activity.setHomeButtonEnabled(isBackEnabled);
            if (isCloseButtonShown()) {
                String closeBtnRes = resolveAccessibilityLabel(getString(R.string.adaCloseBtn));
                activity.setNavigationIcon(R.drawable.cancel_btn, closeBtnRes);
            } else if (isBackEnabled)
                activity.setNavigationIcon(R.drawable.back_btn, resolveAccessibilityLabel(getString(R.string.adaBackBtn)));
            else
                activity.setNavigationIcon(R.drawable.menu, resolveAccessibilityLabel(getString(R.string.adaNavMenu)));
        }
    }

    /**
     * Handed to the toolbar as its title click listener in updateToolbar; the null default passes
     * no listener.
     */
    protected View.OnClickListener getNavigationClickListener() {
        return null;
    }

    /**
     * Override to toggle the service logo on the toolbar
     *
     * @return true for show false for hide
     */
    protected boolean shouldShowLogo() {
        return true;
    }

    /**
     * Pushes the logo mode, the two titles from getTitle and getSecondaryTitle, and the title
     * click listener to the host.
     */
    private void updateToolbar() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        if (activity != null) {
            activity.setLogoMode(shouldShowLogo());
            activity.setTitles(getTitle(), getSecondaryTitle());
            activity.setTitleClickListener(getNavigationClickListener());
        }
    }

    private void updateToolbarMenu() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        if (activity != null) {
            activity.setToolbarVisibility(getToolbarVisibility());
        }
    }

    /**
     * The visibility of the activity's toolbar while this page shows
     *
     * @return View.VISIBLE or View.GONE
     */
    public int getToolbarVisibility() {
        // Zero is View.VISIBLE: the toolbar shows unless a page hides it.
        return 0;
    }

    /**
     * The update runs before resumed is set, so isPageResumed still reports false to any code
     * called during it.
     */
    @Override
    public void onResume() {
        super.onResume();
        timber.log.Timber.d("onResume: " + this);
        updateFragmentView();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        timber.log.Timber.d("onPause: " + this);
        // Only the flag read by isPageResumed is cleared; the visibility flags keep their values.
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timber.log.Timber.d("onDestroyView: " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        timber.log.Timber.d("onDetach: " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timber.log.Timber.d("onDestroy: " + this);
    }

    /**
     * To check whether the page is actively resumed.
     * Can be checked before performing any ui related tasks
     *
     * @return true if resumed
     */
    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * Ignored while the page is not visible, so an off-screen page cannot recolor the status bar
     * of the page being shown.
     */
    protected void setActivityColor(@ColorRes int color) {
        if (!isPageVisible()) return;
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        if (activity != null)
            activity.setStatusBarColor(color);
    }

    /**
     * Tweaks the status bar padding, color and flags
     */
    private void applyStatusBarPadding() {
        // Runs only on Lollipop and above as judged by AppUtils; older versions get no padding,
        // color or flag changes.
        if (AppUtils.isLollipopOrAbove()) {
            ToolbarActivity activity = (ToolbarActivity) getActivity();
            if (activity != null) {
                RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.dashboardRoot);
                if (root != null) {
                    // The top padding equals the status bar height whenever the page's color
                    // resource differs from statusBarTransparency, so the white or black defaults
                    // pad the root.
                    if (isStatusBarTransparent())
                        root.setPadding(0, getStatusBarHeight(), 0, 0);
                    else
                        root.setPadding(0, 0, 0, 0);
                }
            }
            // Color and icon flags are applied even when the dashboardRoot view is missing.
            setActivityColor(getStatusBarColorRes());
            applySystemUiFlags();
        }
    }

    private boolean isStatusBarTransparent() {
        return getStatusBarColorRes() != R.color.statusBarTransparency;
    }

    /**
     * Defaults to white on Marshmallow and above and black below; white also turns on dark status
     * bar icons through isLightStatusBar.
     */
    @ColorRes
    protected int getStatusBarColorRes() {
        if (AppUtils.isMarshmallowOrAbove())
            return R.color.white;
        else return R.color.black;
    }

    @TargetApi(23)
    private void applySystemUiFlags() {
        Activity activity = getActivity();
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        // Needs both API 23, where the flag exists, and a white color resource. For example, a
        // subclass returning black on API 26 ends in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLightStatusBar()) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Passing 0 replaces the whole flag set on the decor view, so every other system UI
            // flag is cleared as well.
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * Uses the top of the window's visible display frame, which starts below the status bar;
     * without an activity it falls back to 24dp.
     */
    private int getStatusBarHeight() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.top;
        } else {
            return DisplayUtils.dpToPx(24);
        }
    }

    private boolean isLightStatusBar() {
        return getStatusBarColorRes() == R.color.white;
    }

    /**
     * Three cases: a visible hint while resumed confirms visibility and refreshes the topmost
     * menu-visible child or this page; a visible hint before resume only records pending
     * visibility for onResume to apply; a hidden hint clears both flags once any visible hint has
     * been seen. Example: a visible hint before resume sets pending to true, so isPageVisible
     * returns true and the later onResume update styles the host. isResumed here is the Fragment
     * method, not the resumed field.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            fragmentVisible = true;
            pendingVisible = false;
            visibilityKnown = true;
            updateTopFragmentView();
        } else if (isVisibleToUser) {
            fragmentVisible = false;
            pendingVisible = true;
            visibilityKnown = true;
        } else if (!isVisibleToUser && visibilityKnown) {
            pendingVisible = false;
            fragmentVisible = false;
        }
        timber.log.Timber.tag("Fragment").d("setUserVisibleHint: " + this + " :: " + isPageVisible());
    }

    /**
     * True if a parent page is visible, a visible hint is pending, or a visible hint was confirmed
     * while resumed. With no hint received and no visible parent, every term is false.
     */
    public boolean isPageVisible() {
        return isParentVisible() || (!fragmentVisible && pendingVisible) || (fragmentVisible && visibilityKnown);
    }

    /**
     * Recurses up through parent pages, so a child page inside a visible page counts as visible
     * whatever its own hint says.
     */
    private boolean isParentVisible() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null && parentFragment instanceof DashboardPageFragment && ((DashboardPageFragment) parentFragment).isPageVisible();
    }

    /**
     * Propagates the view update to the topmost child fragment whose menu is visible,
     * or updates this fragment when there is none.
     */
    @Override
    protected void updateTopFragmentView() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // A null list from the child manager is treated like having no children.
        if (fragments == null) {
            updateFragmentView();
            return;
        }
        // Walks from the last child back to the first, so the child nearest the end of the list
        // wins. For example, children [A menu-visible, B hidden] checks B, skips it, then updates
        // only A and leaves this page unstyled.
        int index = fragments.size() - 1;
        while (index >= 0) {
            Fragment fragment = fragments.get(index);
            if (fragment != null && fragment instanceof NomNomBaseFragment) {
                NomNomBaseFragment baseFragment = (NomNomBaseFragment) fragment;
                if (baseFragment.isMenuVisible()) {
                    baseFragment.updateFragmentView();
                    return;
                }
            }
            index--;
        }
        // Reached when no child is a menu-visible NomNomBaseFragment, including when the list is
        // empty.
        updateFragmentView();
    }

    /**
     * Empty hook that subclasses override to react when the menu opens or closes.
     */
    public void onMenuStateChanged(boolean menuOpen) {

    }

    protected String getAccessibilityLabel() {
        return "";
    }

    /**
     * Returns the page's own label when it is non-empty, otherwise the given default.
     * getAccessibilityLabel must not return null, since isEmpty is called on its result.
     */
    protected String resolveAccessibilityLabel(String defaultLabel) {
        String label = getAccessibilityLabel();
        if (label.isEmpty())
            return defaultLabel;
        return label;
    }
}
