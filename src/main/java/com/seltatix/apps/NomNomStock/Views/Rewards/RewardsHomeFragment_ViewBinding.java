/*
 * Connects a RewardsHomeFragment to its inflated view tree and later disconnects it. The
 * constructor looks up each view by id, casts it to the type named in the call, and writes it into
 * the fragment's fields. For nine views it also attaches a click listener that calls a fragment
 * method. Those nine views are kept in this object's own fields, because unbind must remove their
 * listeners after the fragment's fields are cleared. Construction comes before unbind, and unbind
 * may run only once per binding.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomRelativeLayout;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.CustomPTRView;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Binds RewardsHomeFragment's view fields and click handlers from the inflated layout; created by
 * ButterKnife.bind in onCreateView. Every lookup is required, so a layout missing one of these ids
 * fails at bind time.
 */
public class RewardsHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the mark that bindings
     * were already cleared, and throws on a second call.
     */
    private RewardsHomeFragment target;
    /**
     * Views that got click listeners, held here so unbind can detach them; the fragment's own
     * fields cannot serve, since unbind has nulled them by then and viewAllMessages has no
     * fragment field at all.
     */
    private View signUpLogButtonView;
    private View userPointsForRewardsView;
    private View useNowTextView;
    private View pointsViewView;
    private View viewAllLocationsView;
    private View viewDealsView;
    private View navDrawerIconView;
    private View learnMoreRewardsView;
    private View viewAllMessagesView;

    public RewardsHomeFragment_ViewBinding(final RewardsHomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each view that both fills a field and takes a click
        // listener: it is found once, cast for the field, stored in the matching listener-view
        // field, then given its listener.
        View view;
        target.messagesView = Utils.findRequiredView(source, R.id.messagesView, "field 'messagesView'");
        target.userMessagesRecycler = Utils.findRequiredViewAsType(source, R.id.userMessagesRecycler, "field 'userMessagesRecycler'", RecyclerView.class);
        // The description string names both the field and the handler, so a missing id reports
        // which binding needed it.
        view = Utils.findRequiredView(source, R.id.viewDeals, "field 'viewDeals' and method 'viewAllDeals'");
        // castView checks the found view against NomNomTextView, so a layout that uses another
        // widget class under this id fails here rather than at first use in the fragment.
        target.viewDeals = Utils.castView(view, R.id.viewDeals, "field 'viewDeals'", NomNomTextView.class);
        viewDealsView = view;
        // Each listener captures the constructor's target parameter, not this.target, so clearing
        // the field in unbind does not stop it; only removing the listener does. The debouncing
        // base class ignores further clicks until its posted reset has run, so a fast double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewAllDeals();
            }
        });
        // Fields without a handler use findRequiredViewAsType, which does lookup and cast in one
        // call.
        target.userPoints = Utils.findRequiredViewAsType(source, R.id.userPoints, "field 'userPoints'", TextView.class);
        view = Utils.findRequiredView(source, R.id.userPointsForRewards, "field 'userPointsForRewards' and method 'userPointsForRewards'");
        target.userPointsForRewards = Utils.castView(view, R.id.userPointsForRewards, "field 'userPointsForRewards'", TextView.class);
        userPointsForRewardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.userPointsForRewards();
            }
        });
        target.dealsViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.dealsViewPagerContainer, "field 'dealsViewPagerContainer'", PagerContainer.class);
        target.locationProgress = Utils.findRequiredViewAsType(source, R.id.locationProgress, "field 'locationProgress'", ProgressBar.class);
        target.locationPagerContainer = Utils.findRequiredViewAsType(source, R.id.locationPagerContainer, "field 'locationPagerContainer'", PagerContainer.class);
        target.nextPointsUntil = Utils.findRequiredViewAsType(source, R.id.nextPointsUntil, "field 'nextPointsUntil'", TextView.class);
        target.messageCount = Utils.findRequiredViewAsType(source, R.id.messageCount, "field 'messageCount'", TextView.class);
        target.rewardRowBg = Utils.findRequiredViewAsType(source, R.id.rewardRowBg, "field 'rewardRowBg'", NomNomImageView.class);
        // PromoTileView is in this package, so it needs no import.
        target.promoTileView = Utils.findRequiredViewAsType(source, R.id.promoTileView, "field 'promoTileView'", PromoTileView.class);
        target.dealsParent = Utils.findRequiredView(source, R.id.dealsParent, "field 'dealsParent'");
        view = Utils.findRequiredView(source, R.id.viewAllLocations, "field 'viewAllLocations' and method 'viewAllLocations'");
        target.viewAllLocations = Utils.castView(view, R.id.viewAllLocations, "field 'viewAllLocations'", NomNomTextView.class);
        viewAllLocationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewAllLocations();
            }
        });
        // Some fields are bound as plain View through findRequiredView, with no cast.
        target.pointsButtonsContainer = Utils.findRequiredView(source, R.id.pointsButtonsContainer, "field 'pointsButtonsContainer'");
        target.rowRewardPoints = Utils.findRequiredViewAsType(source, R.id.rowRewardPoints, "field 'rowRewardPoints'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.dealParentContainer = Utils.findRequiredViewAsType(source, R.id.dealParentContainer, "field 'dealParentContainer'", NomNomRelativeLayout.class);
        target.belowNavContainer = Utils.findRequiredView(source, R.id.belowNavContainer, "field 'belowNavContainer'");
        view = Utils.findRequiredView(source, R.id.useNowText, "field 'useNowText' and method 'addPointsFragment'");
        target.useNowText = Utils.castView(view, R.id.useNowText, "field 'useNowText'", TextView.class);
        useNowTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addPointsFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.pointsView, "field 'pointsView' and method 'scanToEarnPoints'");
        target.pointsView = Utils.castView(view, R.id.pointsView, "field 'pointsView'", TextView.class);
        pointsViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.scanToEarnPoints();
            }
        });
        view = Utils.findRequiredView(source, R.id.navDrawerIcon, "field 'navDrawerIcon' and method 'openNavigationDrawer'");
        target.navDrawerIcon = Utils.castView(view, R.id.navDrawerIcon, "field 'navDrawerIcon'", ImageView.class);
        navDrawerIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openNavigationDrawer();
            }
        });
        target.userPointsContainer = Utils.findRequiredView(source, R.id.userPointsContainer, "field 'userPointsContainer'");
        view = Utils.findRequiredView(source, R.id.signUpLogButton, "field 'signUpLogButton' and method 'signUpLogButtonPressed'");
        // No castView here: the found view is assigned to the field as a plain View.
        target.signUpLogButton = view;
        signUpLogButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.signUpLogButtonPressed();
            }
        });
        target.youHave = Utils.findRequiredViewAsType(source, R.id.youHave, "field 'youHave'", TextView.class);
        target.youHave1 = Utils.findRequiredViewAsType(source, R.id.youHave1, "field 'youHave1'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", NomNomTextView.class);
        target.welcomeText = Utils.findRequiredViewAsType(source, R.id.welcomeText, "field 'welcomeText'", NomNomTextView.class);
        view = Utils.findRequiredView(source, R.id.learnMoreRewards, "field 'learnMoreRewards' and method 'learnMoreRewards'");
        target.learnMoreRewards = view;
        learnMoreRewardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.learnMoreRewards();
            }
        });
        target.zeroPointsText = Utils.findRequiredViewAsType(source, R.id.zeroPointsText, "field 'zeroPointsText'", NomNomTextView.class);
        // Field name and id differ here: the field zeroPointsDisclaimerText is filled from
        // R.id.zeroPointsDisclaimer.
        target.zeroPointsDisclaimerText = Utils.findRequiredViewAsType(source, R.id.zeroPointsDisclaimer, "field 'zeroPointsDisclaimerText'", NomNomTextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomPTRView.class);
        // This view has a handler but no fragment field, so viewAllMessagesView is the only
        // reference to it and the only way unbind can reach its listener.
        view = Utils.findRequiredView(source, R.id.viewAllMessages, "method 'viewAllMessages'");
        viewAllMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewAllMessages();
            }
        });
    }

    /**
     * Calling unbind twice throws IllegalStateException, so the caller must keep the Unbinder and
     * use it once.
     */
    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the fragment's fields can still be
        // cleared below while any later unbind already sees null and throws.
        RewardsHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references into this view tree, so a fragment
        // that outlives its view does not keep the views alive; fragment code that reads these
        // fields afterwards gets null.
        target.messagesView = null;
        target.userMessagesRecycler = null;
        target.viewDeals = null;
        target.userPoints = null;
        target.userPointsForRewards = null;
        target.dealsViewPagerContainer = null;
        target.locationProgress = null;
        target.locationPagerContainer = null;
        target.nextPointsUntil = null;
        target.messageCount = null;
        target.rewardRowBg = null;
        target.promoTileView = null;
        target.dealsParent = null;
        target.viewAllLocations = null;
        target.pointsButtonsContainer = null;
        target.rowRewardPoints = null;
        target.scrollView = null;
        target.dealParentContainer = null;
        target.belowNavContainer = null;
        target.useNowText = null;
        target.pointsView = null;
        target.navDrawerIcon = null;
        target.userPointsContainer = null;
        target.signUpLogButton = null;
        target.youHave = null;
        target.youHave1 = null;
        target.name = null;
        target.welcomeText = null;
        target.learnMoreRewards = null;
        target.zeroPointsText = null;
        target.zeroPointsDisclaimerText = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed one by one because they hold the fragment directly; without this,
        // a click on a still-attached view would call the fragment after unbind. Each view
        // reference is then cleared too.
        signUpLogButtonView.setOnClickListener(null);
        signUpLogButtonView = null;
        userPointsForRewardsView.setOnClickListener(null);
        userPointsForRewardsView = null;
        useNowTextView.setOnClickListener(null);
        useNowTextView = null;
        pointsViewView.setOnClickListener(null);
        pointsViewView = null;
        viewAllLocationsView.setOnClickListener(null);
        viewAllLocationsView = null;
        viewDealsView.setOnClickListener(null);
        viewDealsView = null;
        navDrawerIconView.setOnClickListener(null);
        navDrawerIconView = null;
        learnMoreRewardsView.setOnClickListener(null);
        learnMoreRewardsView = null;
        viewAllMessagesView.setOnClickListener(null);
        viewAllMessagesView = null;
    }
}
