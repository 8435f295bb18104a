/*
 * Runs the onboarding carousel: a ViewPager of image fragments, with heading, description,
 * disclaimer and an optional notifications button drawn by the activity rather than by the pages.
 * loadPages fills the pages list that the adapter also reads, and showPage copies one model's
 * texts into the fixed views. While the user drags, the scroll callbacks blend the background
 * colour, fade and slide the texts, and swap the text content once a drag passes the half-way
 * mark. The Done button, or a leftward fling on the last page, records completion and opens the
 * welcome screen, unless the screen was opened from help; either way the activity then finishes.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.LocationPrompt;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.NomNomUISDK.Views.viewpagerindicator.CirclePageIndicator;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends ToolbarActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.parentContainer)
    RelativeLayout parentContainer;
    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.doneButton)
    NomNomTextView doneButton;
    @BindView(R.id.nextButton)
    NomNomTextView nextButton;
    @BindView(R.id.previousButton)
    NomNomTextView previousButton;
    @BindView(R.id.descriptionText)
    NomNomTextView descriptionText;
    @BindView(R.id.headingText)
    NomNomTextView headingText;
    @BindView(R.id.bottomText)
    TextView bottomText;
    @BindView(R.id.button)
    Button button;


    /**
     * Blends ARGB colours for the background; it is created in loadPages, so updateBackgroundColor
     * needs loadPages to have run.
     */
    private ArgbEvaluator colorEvaluator;
    /**
     * Holds the same list object as pages, so content that loadPages puts into pages reaches the
     * pager after notifyDataSetChanged.
     */
    OnBoardingPagerAdapter pagerAdapter;
    /**
     * Receives forwarded activity results, but only when it is non-null.
     */
    FacebookLoginManager resultHandler;
    /**
     * Created after setupViewPager, which works because the pager's touch listener reads this
     * field only when a touch arrives.
     */
    private android.support.v4.view.GestureDetectorCompat gestureDetector;

    /**
     * Distance in pixels (40dp) that incoming text slides up from during the second half of a page
     * drag.
     */
    private float bottomOffsetPx;

    /**
     * Shared by reference with pagerAdapter; each index equals both the pager position and the
     * matching OnBoardingPage position.
     */
    List<OnBoardingViewPagerModel> pages = new ArrayList<>();
    /**
     * One background colour per page, in page order; filled in loadPages.
     */
    private int[] pageColors;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        bottomOffsetPx = com.mikepenz.materialize.util.UIUtils.convertDpToPixel(40.0f, this);
        // Views must be bound before setupViewPager touches the pager and the indicator.
        ButterKnife.bind(this);
        // The adapter is built over the still-empty pages list; loadPages then fills that list and
        // notifies the adapter.
        setupViewPager();
        loadPages();
        // Lets a session-created broadcast close this screen; the receiver is unregistered in
        // onDestroy.
        registerSessionReceiver();

        gestureDetector = new android.support.v4.view.GestureDetectorCompat(this, new FlingListener());

        // The tutorial-begin event is logged only for the first-run flow, not when the screen is
        // reopened from help.
        if (!isShowingFromHelp()) {
            AnalyticsTracker.getInstance().logTutorialBegin();
        }
    }

    /**
     * The flag decides whether finishing records completion and opens the welcome screen, or just
     * closes.
     */
    public static void start(Activity activity, boolean isShowingHelp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowingFromHelp", isShowingHelp);
        ActivityLauncher.launch(activity, OnBoardingActivity.class, bundle);
    }

    /**
     * Maps each page to its pager index; loadPages builds pages only for the first three
     * positions.
     */
    public enum OnBoardingPage {
        OrderAhead(0), RewardPoints(1), ExclusiveDeals(2), LOCATION(3);

        public int position;

        OnBoardingPage(int position) {
            this.position = position;
        }


        /**
         * Linear search over the constants; an index with no constant, such as -1 or 4, returns
         * null.
         */
        public static OnBoardingPage fromPosition(int position) {
            for (OnBoardingPage value : values()) {
                if (value.position == position) {
                    return value;
                }
            }
            return null;
        }


        public int getPosition() {
            return position;
        }
    }

    private void setupViewPager() {
        circlePageIndicator.setSnap(true);
        pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(pagerAdapter);
        circlePageIndicator.setViewPager(viewpager);
        // When the detector reports a handled fling, the event is consumed and the pager never
        // sees it; otherwise the pager scrolls as usual.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Scales neighbouring pages down while they slide; see ScalePageTransformer.
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        onPageChanged();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // notifiedPage is the page whose text is currently shown during a drag, and
            // settledPage is the last page the pager selected.
            int notifiedPage = 0;
            int settledPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateBackgroundColor(position, positionOffset);
                updateTextAnimation(positionOffset);

                notifyPageChange(position, positionOffset);
            }

            // Whether or not position equals settledPage, the rule is the same: show position+1
            // once the offset passes 0.5, otherwise show position, and only when that page differs
            // from notifiedPage, so that showPage does not run on every frame. Example: a drag
            // from page 0 to offset 0.6 shows page 1, and dragging back to 0.4 shows page 0 again.
            private void notifyPageChange(int position, float positionOffset) {
                if (position == settledPage) {
                    if (positionOffset > 0.5) {
                        int nextPage = position + 1;
                        if (nextPage != notifiedPage) {
                            notifiedPage = nextPage;
                            showPage(notifiedPage);
                        }
                    } else {
                        if (position != notifiedPage) {
                            notifiedPage = position;
                            showPage(notifiedPage);
                        }
                    }
                } else {
                    if (positionOffset > 0.5) {
                        int nextPage = position + 1;
                        if (nextPage != notifiedPage) {
                            notifiedPage = nextPage;
                            showPage(notifiedPage);
                        }
                    } else {
                        if (position != notifiedPage) {
                            notifiedPage = position;
                            showPage(notifiedPage);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePreviousButton();
                updateDoneNextButtons();
                showPage(position);
                // Resetting both trackers to the selected page makes the next drag compare against
                // it.
                settledPage = position;
                notifiedPage = position;
                onPageChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Replace the pager's scroller so page changes take a fixed duration
        try {
            Field mScroller;
            // Reads the private ViewPager fields mScroller and sInterpolator by reflection; if
            // either is absent, the exception is logged and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // Reuses the pager's own static interpolator, hence get(null), so only the timing
            // changes: each smooth page change, including those made by the buttons, takes 500 ms.
            Scroller scroller = new FixedDurationScroller(this, (Interpolator) interpolator.get(null), 500);
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Copies one model's texts into the activity-level views that all pages share; position must
     * be a valid index into pages.
     */
    private void showPage(int position) {
        OnBoardingViewPagerModel model = pages.get(position);
        headingText.setText(model.getHeadingText());
        descriptionText.setText(model.getDescriptionText());
        bottomText.setText(model.getDisclaimerMessage());
        // Only a page with button text shows the button, and updateButtonState then overwrites the
        // model's label and sets visibility from the current notification setting.
        if (model.getButtonText() != null) {
            String text = model.getButtonText();
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            final boolean areNotificationsDisabled = areNotificationsDisabled();
            updateButtonState(areNotificationsDisabled);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * True when notifications are turned off for this app, according to NotificationManagerCompat.
     */
    private boolean areNotificationsDisabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        return !notificationManager.areNotificationsEnabled();
    }


    /**
     * Interpolates between this page's colour and the next by the drag fraction; on the last page,
     * or past the end of pageColors, the last colour is used. Example: position 0 with offset 0.5
     * gives a half-way blend of app_red and the reward-points colour.
     */
    private void updateBackgroundColor(int position, float positionOffset) {
        int nextColor;
        if (position < pagerAdapter.getCount() - 1 && position < (pageColors.length - 1)) {
            nextColor = (Integer) colorEvaluator.evaluate(positionOffset, pageColors[position], pageColors[position + 1]);
        } else {
            nextColor = pageColors[pageColors.length - 1];
        }

        parentContainer.setBackgroundColor(nextColor);
    }

    /**
     * The first half of a drag fades the texts out in place, and the second half fades them back
     * in while they slide up from bottomOffsetPx. Alpha reaches 0 at offset 0.5, the same point
     * where notifyPageChange swaps the text. Example: offset 0.25 gives alpha 0.5 and no move;
     * offset 0.75 gives scale 0.5, alpha 0.5 and half of bottomOffsetPx.
     */
    private void updateTextAnimation(float positionOffset) {
        float alpha;
        float move;
        if (positionOffset < 0.5f) {
            move = 0;
            alpha = 1 - (positionOffset * 2.0f) * 1.0f;
        } else {
            float scale = ((positionOffset - 0.5f) * 2);
            alpha = scale * 1.0f;
            move = bottomOffsetPx * (1 - scale);
        }

        headingText.setAlpha(alpha);
        descriptionText.setAlpha(alpha);

        headingText.setTranslationY(move);
        descriptionText.setTranslationY(move);
    }

    /**
     * Done replaces Next on the last page; INVISIBLE rather than GONE keeps each button's space in
     * the layout.
     */
    private void updateDoneNextButtons() {
        if (isLastPage()) {
            doneButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            doneButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    private void updatePreviousButton() {
        if (isFirstPage()) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds pages in place (clear, then add) so the adapter, which holds the same list, sees
     * the new content after notifyDataSetChanged. Disclaimers come from remote config, and only
     * the deals page gets button text.
     */
    private void loadPages() {
        pages.clear();

        String orderingDisclaimer = RemoteConfigManager.getInstance().getOrderingAvailableDisclaimer();
        String rewardsDisclaimer = RemoteConfigManager.getInstance().getRewardsAvailableDisclaimer();
        String availableDisclaimer = RemoteConfigManager.getInstance().getAvailableDisclaimer();


        pages.add(new OnBoardingViewPagerModel(OnBoardingPage.OrderAhead.getPosition(), getString(R.string.onboardingOrderAheadTitle), getString(R.string.onboardingOrderAheadDescription), R.drawable.onboarding_order,null,orderingDisclaimer));
        pages.add(new OnBoardingViewPagerModel(OnBoardingPage.RewardPoints.getPosition(), getString(R.string.onboardingRewardsTitle), getString(R.string.onboardingRewardsDescription), R.drawable.onboarding_points,null,rewardsDisclaimer));
        pages.add(new OnBoardingViewPagerModel(OnBoardingPage.ExclusiveDeals.getPosition(), getString(R.string.onboardingDealsTitle), getString(R.string.onboardingDealsDescription), R.drawable.onboarding_deals, getString(R.string.enableNotifications), availableDisclaimer));

        // pageColors must stay index-aligned with pages for updateBackgroundColor.
        colorEvaluator = new ArgbEvaluator();
        pageColors = new int[]{
                android.support.v4.content.ContextCompat.getColor(this, R.color.app_red),
                android.support.v4.content.ContextCompat.getColor(this, R.color.onboardingBgRewardPoints),
                android.support.v4.content.ContextCompat.getColor(this, R.color.onboardingBgExclusiveDeals),
        };

        pagerAdapter.notifyDataSetChanged();
        // The indicator is hidden when there is only one page.
        circlePageIndicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // Fills the texts and buttons for page 0 here; after this, onPageSelected keeps them
        // current.
        showPage(0);
        updatePreviousButton();
        updateDoneNextButtons();
    }

    /**
     * Only the reward and deals pages step back; on the first page a tap does nothing.
     */
    @OnClick
    public void previousClicked() {
        switch (OnBoardingPage.fromPosition(viewpager.getCurrentItem())) {
            case RewardPoints:
            case ExclusiveDeals:
                goToPreviousPage();
                break;
        }
    }


    /**
     * Advances only from the first two pages; on the deals page Done is shown instead.
     */
    @OnClick
    public void nextClicked() {
        switch (OnBoardingPage.fromPosition(viewpager.getCurrentItem())) {
            case RewardPoints:
            case OrderAhead:
                goToNextPage();
                break;
        }
    }

    /**
     * From help the screen just closes; otherwise completion is logged and stored in
     * shownOnBoarding, and the welcome screen opens without the animation flag that
     * finishToWelcome sets.
     */
    @OnClick
    public void doneClicked() {
        if (!isShowingFromHelp()) {
            AnalyticsTracker.getInstance().logTutorialComplete();
            PreferencesHelper.putBoolean("shownOnBoarding", true);
            ActivityLauncher.launch(this, WelcomeActivity.class);
        }
        finish();
    }


    private void goToNextPage() {
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        onPageChanged();
    }

    private void goToPreviousPage() {
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
        onPageChanged();
    }

    private boolean isFirstPage() {
        return viewpager.getCurrentItem() == 0;
    }

    private boolean isLastPage() {
        return viewpager.getCurrentItem() == pagerAdapter.getCount() - 1;
    }

    /**
     * Needs both the location permission and the device location service to be on.
     */
    private boolean hasLocationPermission() {
        return LocationHelper.hasLocationPermissions(NomNomApplication.getInstance()) && LocationHelper.isLocationServiceEnabled(NomNomApplication.getInstance());
    }

    /**
     * Called from LocationPermissionHelper. If the permission is granted but location services are
     * off, the location prompt is still shown; with both available, the pager advances.
     */
    void onLocationPermissionGranted() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (!hasLocationPermission()) {
            LocationPrompt.show(this);
        } else {
            goToNextPage();
        }
    }

    void onLocationPermissionDenied() {
        LocationPrompt.show(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded; the helper acts only on request code 5.
        LocationPermissionHelper.handleLocationPermissionResult(this, requestCode, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the settings screen, which openAppSettings starts with request code 0, also
        // arrive here.
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.setAdjustResize(this);
        if (resultHandler != null) {
            resultHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void registerSessionReceiver() {
        // Registered on the application context, so onDestroy must unregister it or the receiver
        // would keep referencing this activity.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), finishReceiver, getString(R.string.BRSessionCreated));
    }

    /**
     * Closes onboarding when a session-created broadcast arrives.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            OnBoardingActivity.this.finish();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), finishReceiver);
    }

    /**
     * A missing flag reads as false, which is Bundle.getBoolean's default, so it is treated as the
     * first-run flow.
     */
    private boolean isShowingFromHelp() {
        boolean isShowingFromHelp = ActivityLauncher.getExtras(this).getBoolean("isShowingFromHelp");
        return isShowingFromHelp;
    }

    /**
     * Click handler for the notifications button.
     */
    @OnClick
    public void onClick(View view) {
        showNotificationPrompt();
    }

    /**
     * The first tap shows a one-time explanation and sets PrefNotificationAlertShown before
     * showing it, so even a dismissed first alert is not repeated; later taps show the second
     * alert. Both alerts offer the app settings screen, and their negative buttons only dismiss.
     */
    private void showNotificationPrompt() {
        boolean hasShownFmsPrompt = PreferencesHelper.getBoolean("PrefNotificationAlertShown", false);
        if (!hasShownFmsPrompt) {
            PreferencesHelper.putBoolean("PrefNotificationAlertShown", true);
            AlertUtils.showAlert(this, String.format(getString(R.string.allowPushNotificationMessage), getString(R.string.app_name)), null, getString(R.string.firstAlertPositiveBtn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings();
                }
            }, getString(R.string.firstAlertNegativeBtn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, false);
        } else {
            AlertUtils.showAlert(this, getString(R.string.pushNotificationSecondAlertMessage), getString(R.string.pushNotificationSecondAlertTitle), getString(R.string.secondAlertPositiveBtn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings();
                }
            }, getString(R.string.secondAlertNegativeBtn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, false);
        }
    }

    /**
     * Opens this app's system details page; FLAG_ACTIVITY_NEW_TASK starts it in a separate task.
     * If no activity can handle the intent, the error is logged.
     */
    private void openAppSettings() {
        String packageName = getComponentName().getPackageName();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the last page, touches the views leave unconsumed also reach the fling detector, so a
        // fling outside the pager can finish onboarding too.
        if (isLastPage()) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A leftward fling, where the end x is smaller than the start x, on the last page finishes
     * onboarding; other flings return false so the pager still handles them.
     */
    class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (isLastPage() && e2.getX() < e1.getX()) {
                finishToWelcome();
                return true;
            }

            return false;
        }
    }

    /**
     * Same as doneClicked, except the welcome screen is told to animate through
     * shouldShowAnimation.
     */
    private void finishToWelcome() {
        if (!isShowingFromHelp()) {
            AnalyticsTracker.getInstance().logTutorialComplete();
            PreferencesHelper.putBoolean("shownOnBoarding", true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("shouldShowAnimation", true);
            ActivityLauncher.launch(OnBoardingActivity.this, WelcomeActivity.class, bundle);
        }
        finish();
    }

    @Override
    protected boolean shouldUseImmersiveMode() {
        return true;
    }

    /**
     * Every finish path, including the session broadcast, plays exit_to_left with no enter
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.exit_to_left);
    }

    /**
     * Shrinks a page linearly from full size at the centre to 85% at one page away, and further
     * beyond that. It then shifts the page down by half the lost height; with the default centre
     * pivot this keeps its bottom edge in place. Example: position 0.5 gives scale 0.925.
     */
    private static class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            float normalizedposition = 1 - Math.abs(position);
            float scale = Math.min(1.0f, normalizedposition * (1.0f - 0.85f) + 0.85f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationY((page.getHeight() - page.getHeight() * scale) / 2);
        }
    }

    /**
     * changeColor true means notifications are off, so the button invites the user to enable them.
     * When notifications are on, the button gets the enabled style and label but is hidden. The
     * analytics event is logged on every call while doneButton is enabled, whatever changeColor
     * is.
     */
    private void updateButtonState(boolean changeColor) {
        if (changeColor) {
            button.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.app_blue));
            button.setBackground(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.logout_button));
            button.setText(getString(R.string.enableNotifications));
        } else {
            button.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.disable_primary_button));
            button.setBackground(null);
            button.setText(getString(R.string.notificationEnabledText));
        }
        if (changeColor) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        if (doneButton.isEnabled()) {
            AnalyticsTracker.getInstance().logEnableNotificationsOnboarding();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the notification setting after returning, for example from the settings
        // screen, by redrawing the deals page when it is current.
        refreshExclusiveDealsPage();
    }

    private void refreshExclusiveDealsPage() {
        if (OnBoardingPage.fromPosition(viewpager.getCurrentItem()) == OnBoardingPage.ExclusiveDeals) {
            showPage(OnBoardingPage.ExclusiveDeals.getPosition());
        }

    }

    private void onPageChanged() {

    }
}
