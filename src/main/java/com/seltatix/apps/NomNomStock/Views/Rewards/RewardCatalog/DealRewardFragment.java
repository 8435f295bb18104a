/*
 * Shows one loyalty reward as a two-sided card and drives its redemption. The reward travels in
 * the fragment arguments as a parceled LoyaltyReward, while the selected store and its loading
 * flag live on the hosting DealItemsDetailActivity, which small helpers here read and write. On
 * view creation it fills both card faces, then sets the redeem button, error text and progress
 * views from location availability and the store; store broadcasts rerun that logic until the view
 * is destroyed. Pressing redeem either asks for location, shows the ITP holder at once, or opens a
 * confirmation dialog, and redeemReward calls LoyaltyService off the UI thread, then swaps in the
 * non-ITP holder.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.NomNomUISDK.Views.NomNomButton;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.CheckIn.CardFlipAnimation;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Points.TermsAndConditionsActivity;
import com.seltatix.apps.NomNomStock.Views.Store.DealStoreSelectorActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.Date;

public class DealRewardFragment extends Fragment {

    /**
     * Set only after a successful redeemReward, when the non-ITP holder is inflated over the front
     * card.
     */
    NonITPStoreRewardViewHolder storeRewardHolder;

    @BindView(R.id.rewardImage)
    NomNomImageView rewardImage;

    @BindView(R.id.backRewardImage)
    NomNomImageView backRewardImage;

    @BindView(R.id.rewardName)
    NomNomTextView rewardName;

    @BindView(R.id.backRewardName)
    NomNomTextView backRewardName;

    @BindView(R.id.redeemButton)
    NomNomButton redeemButton;

    @BindView(R.id.backTopBtn)
    ImageView backTopBtn;

    @BindView(R.id.backCardView)
    View backCardView;

    @BindView(R.id.frontCardView)
    RelativeLayout frontCardView;

    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.expiresText)
    NomNomTextView expiresText;

    @BindView(R.id.backExpiresText)
    NomNomTextView backExpiresText;

    @BindView(R.id.descriptionLayout)
    View descriptionLayout;

    @BindView(R.id.locationLayout)
    View locationLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.loadingMessage)
    TextView loadingMessage;

    @BindView(R.id.redeemDetails)
    View redeemDetails;

    @BindView(R.id.errorImage)
    ImageView errorImage;

    @BindView(R.id.errorIndicator)
    TextView errorIndicator;

    @BindView(R.id.redeemDetail1)
    TextView redeemDetail1;

    @BindView(R.id.redeemDetail2)
    TextView redeemDetail2;

    @BindView(R.id.redeemDetail3)
    TextView redeemDetail3;

    @BindView(R.id.notInTexas)
    TextView notInTexas;

    @BindView(R.id.metaContainer)
    RelativeLayout metaContainer;

    @BindView(R.id.dealTypeImg)
    ImageView dealTypeImg;

    @BindView(R.id.dealTypeText)
    TextView dealTypeText;

    private View rootView;

    /**
     * True while the back face is showing; flipCard and onBackTopButtonClick each act only from
     * the opposite state, so repeated taps do not start a second animation.
     */
    private boolean isFlipped = false;

    /**
     * The only path shown that fills the "loyaltyReward" argument; a fragment built any other way
     * has no arguments, and getLoyaltyReward would fail on first use.
     */
    public static Fragment newInstance(LoyaltyReward loyaltyReward) {
        DealRewardFragment fragment = new DealRewardFragment();
        Bundle args = new Bundle();
        args.putParcelable("loyaltyReward", Parcels.wrap(loyaltyReward));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deal_reward_detail, container, false);
        // Binding must happen before initViews, since every setup step writes to the annotated
        // view fields.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        setupRewardInfo();
        setupExpiration();
        // Sets the button for whatever store the activity already has; if the store is still
        // loading this returns at once and showLoading below hides the controls instead.
        updateRedeemState(getSelectedStore());
        showLoading(isStoreLoading());
        // Runs updateRedeemState again for in-store or all-orders rewards, and hides the redeem
        // button for any other reward, overriding the unconditional call above.
        refreshRedeemState();
        setupDescription();
        // Registered on the application context, so it must be undone in onDestroyView or the
        // receiver would keep firing into a fragment with no view.
        registerStoreReceiver();
        setupRedeemDetailTexts();

        // The back face starts hidden from accessibility services so screen readers only read the
        // front until the card is flipped.
        backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * The first three calls reapply, through ViewStyler, the text already set in the layout;
     * notInTexas instead takes the disclaimer from remote config.
     */
    private void setupRedeemDetailTexts() {
        ViewStyler.applyText(redeemDetail1, redeemDetail1.getText().toString());
        ViewStyler.applyText(redeemDetail2, redeemDetail2.getText().toString());
        ViewStyler.applyText(redeemDetail3, redeemDetail3.getText().toString());
        ViewStyler.applyText(notInTexas, RemoteConfigManager.getInstance().getAvailableDisclaimer());
    }

    private void registerStoreReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, "recentStoreFetched");
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, "recentStoreLoading");
    }

    /**
     * Fills the front expiry label and the back label that joins a bold expiry part with a regular
     * "participating locations" part.
     */
    private void setupExpiration() {
        final Date date = AppUtils.toAleutianTime(getLoyaltyReward().getExpiresOn());
        // A null date means no expiry is shown on the front, and the back shows only the
        // participating-locations text.
        if (date != null) {
            Typeface regularTypeFace = FontUtils.getInstance()
                    .getTypeface(getContext(), getContext().getString(R.string.fontAppRegular));
            Typeface semiBoldTypeFace = FontUtils.getInstance()
                    .getTypeface(getContext(), getContext().getString(R.string.fontRobotoBold));

            // DateUtils.isToday compares against the device's current day, so a reward expiring
            // later today reads as expiring today rather than with a date.
            if (DateUtils.isToday(date.getTime())) {
                expiresText.setText(getString(R.string.dealExpiringToday));

                ViewStyler.setStyledText(backExpiresText,
                        getString(R.string.expiringToday),
                        semiBoldTypeFace,
                        getString(R.string.rewardAtAllParticipating),
                        regularTypeFace);
            } else {
                // The formatted date is inserted into both the front and back format strings, so
                // both faces show the same day.
                String strDate = FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.Date);
                expiresText.setText(String.format(getString(R.string.dealDetailExpireAt), strDate));

                ViewStyler.setStyledText(backExpiresText,
                        String.format(getString(R.string.expiresAt), strDate),
                        semiBoldTypeFace,
                        getString(R.string.rewardAtAllParticipating),
                        regularTypeFace);
            }
            // Passing null keeps the current typeface family and only forces bold, after either
            // branch has set the text.
            expiresText.setTypeface(null, Typeface.BOLD);

            expiresText.setVisibility(View.VISIBLE);

        } else {
            expiresText.setVisibility(View.GONE);
            backExpiresText.setText(getString(R.string.rewardAtAllParticipating));
        }

    }

    /**
     * Inflating the holder into frontCardView replaces what the front face shows after a
     * redemption.
     */
    private void showNonItpReward(Store store) {
        storeRewardHolder = new NonITPStoreRewardViewHolder(this, getLoyaltyReward(), store);
        storeRewardHolder.inflateInto(frontCardView);

        // Swiping between deals is turned off once a non-ITP reward is shown; the cast assumes the
        // host is always DealItemsDetailActivity.
        DealItemsDetailActivity activity = (DealItemsDetailActivity) getActivity();
        if (activity != null) {
            activity.setSwipeEnabled(false);
        }
    }

    /**
     * Unlike the non-ITP case, swiping is left enabled here.
     */
    private void showItpReward(Store store) {
        ITPStoreRewardViewHolder itpHolder = new ITPStoreRewardViewHolder(this, getLoyaltyReward(), store);
        itpHolder.inflateInto(frontCardView);
    }

    /**
     * Name and image are set on both faces so the flipped card matches the front; each call also
     * logs a reward view to analytics.
     */
    private void setupRewardInfo() {
        LoyaltyReward loyaltyReward = getLoyaltyReward();

        rewardName.setText(AppUtils.formatHtml(loyaltyReward.getName()));

        String rewardType = AppUtils.getRewardType(loyaltyReward.getMetaData());

        // Only these two reward types reveal metaContainer; for any other type it keeps the
        // visibility set in the layout.
        if (rewardType.equalsIgnoreCase(getString(R.string.mobileMonday))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImg.setImageResource(R.drawable.mobile_monday);
            dealTypeText.setText(getString(R.string.mobile_monday_text));
        } else if (rewardType.equalsIgnoreCase(getString(R.string.pointReward))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImg.setImageResource(R.drawable.point_reward);
            dealTypeText.setText(getString(R.string.awesome_rewards_text));
        }

        backRewardName.setText(AppUtils.formatHtml(loyaltyReward.getName()));
        ImageHelper.loadImage(rewardImage, loyaltyReward.getImageUrl());
        ImageHelper.loadImage(backRewardImage, loyaltyReward.getImageUrl());
        AnalyticsTracker.getInstance().logViewReward(loyaltyReward.getRewardId());
    }

    /**
     * Called on creation and on each "recentStoreFetched" broadcast; a null reward leaves the
     * views unchanged.
     */
    protected void refreshRedeemState() {
        LoyaltyReward loyaltyReward = getLoyaltyReward();

        if (loyaltyReward != null) {
            if (loyaltyReward.isForInStores() ||
                    loyaltyReward.isForAllOrders()) {
                updateRedeemState(getSelectedStore());
            } else {
                hideRedeemButton();
            }
        }
    }

    private void hideRedeemButton() {
        redeemButton.setVisibility(View.GONE);
    }

    /**
     * Picks one of four states in order: location off, no store, store that is neither ITP nor
     * mobile, or redeemable. Example: location on, store present, isItpOrMobileDeal false gives a
     * disabled grey button, the remote disclaimer as error text and redeem details visible.
     */
    private void updateRedeemState(Store store) {
        // While the activity is still fetching the store, the loading views own the screen, so
        // nothing is changed here.
        if (isStoreLoading()) {
            return;
        }

        redeemButton.setVisibility(View.VISIBLE);
        errorIndicator.setVisibility(View.VISIBLE);

        // This state keeps the button enabled in blue because pressing it starts the location
        // permission request in redeemButtonPressed.
        if (!LocationHelper.isLocationAvailable(NomNomApplication.getInstance())) {
            redeemButton.setText(R.string.enableLocationService);
            redeemButton.setBackgroundResource(R.color.app_blue);
            redeemButton.setEnabled(true);

            ViewStyler.applyText(errorIndicator, getString(R.string.dealLocationNotEnabled));
            redeemDetails.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.deal_location);
        } else if (store == null) {
            redeemButton.setText(R.string.rewardRedeem);
            redeemButton.setBackgroundResource(R.color.colorGrey2);
            redeemButton.setEnabled(false);

            ViewStyler.applyText(errorIndicator, getString(R.string.noLocationFound));
            redeemDetails.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.deal_no_store);
        } else if (!AppUtils.isItpOrMobileDeal(store)) {
            redeemButton.setText(R.string.rewardRedeem);
            redeemButton.setBackgroundResource(R.color.colorGrey2);
            redeemButton.setEnabled(false);

            ViewStyler.applyText(errorIndicator, RemoteConfigManager.getInstance().getAvailableDisclaimer());
            redeemDetails.setVisibility(View.VISIBLE);

            errorImage.setVisibility(View.GONE);
        } else {
            redeemButton.setText(R.string.rewardRedeem);
            redeemButton.setBackgroundResource(R.color.app_blue);
            redeemButton.setEnabled(true);

            errorIndicator.setVisibility(View.GONE);
            redeemDetails.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the loading views does not restore the button or details; a later updateRedeemState
     * call is what shows them again.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);

            // The text message appears only when the activity allows a location prompt; the
            // spinner shows either way.
            if(shouldShowLoadingMessage()){
                loadingMessage.setVisibility(View.VISIBLE);
            }

            redeemDetails.setVisibility(View.GONE);
            redeemButton.setVisibility(View.GONE);

            errorImage.setVisibility(View.GONE);
            errorIndicator.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingMessage.setVisibility(View.GONE);
        }

        // Runs for both true and false; the delayed check itself decides whether anything is
        // announced.
        announceLoading();
    }

    /**
     * Shows the "Loading" message shortly after, if the progress bar is still visible.
     */
    private void announceLoading(){

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded guards against the fragment leaving during the 100 ms delay, since
                // getString and getContext need an attached fragment.
                if(isAdded() && progressBar.getVisibility() == View.VISIBLE){
                    AppUtils.showAccessibilityToast(getContext(), getString(R.string.loading));
                }
            }
        }, 100);
    }

    /**
     * An empty or null description hides the row that opens it, so onDescriptionClick is only
     * reachable when there is text.
     */
    private void setupDescription(){
        if(TextUtils.isEmpty(getLoyaltyReward().getDescription())){
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for the two store broadcasts registered in registerStoreReceiver and routes them to
     * the redeem or loading views.
     */
    BroadcastReceiver storeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive after the fragment has detached; without this guard the
            // activity lookups and getString calls would fail.
            if (getActivity() == null) {
                return;
            }

            if (BroadcastHelper.isAction(intent, "recentStoreFetched")) {
                refreshRedeemState();
            } else if (BroadcastHelper.isAction(intent, "recentStoreLoading")) {
                showLoading(isStoreLoading());
            }
        }
    };

    /**
     * Opens the terms screen with the cached user token and true as the last argument, where
     * onDescriptionClick passes the description text and false.
     */
    @OnClick
    public void onTermsAndConditionsClick() {
        TermsAndConditionsActivity.open(getActivity(), getString(R.string.activity_terms_and_conditions_title), AppUtils.getCachedUserToken(), true);
    }

    @OnClick
    public void onDescriptionClick() {
        LoyaltyReward loyaltyReward = getLoyaltyReward();

        if (loyaltyReward != null) {
            String description = loyaltyReward.getDescription();
            TermsAndConditionsActivity.open(getActivity(), getString(R.string.activity_description_title), description, false);
        }
    }

    /**
     * Picking a store there is expected to come back through onActivityResult with
     * DealStoreSelectorActivity.REQUEST_CODE.
     */
    @OnClick
    public void onParticipatingLocationClick() {
        DealStoreSelectorActivity.start(getActivity());
    }

    @OnClick
    public void flipCard() {
        if (!isFlipped) {
            isFlipped = true;
            // Hardware layers keep both faces rendered as textures during the flip animation.
            frontCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            backCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            CardFlipAnimation flipAnimation = new CardFlipAnimation(frontCardView,
                    backCardView);
            container.startAnimation(flipAnimation);

            // Moves focus to the back face's close button so keyboard and accessibility focus
            // follow the visible side.
            backTopBtn.requestFocus();

            // Swaps which face accessibility services can reach, the reverse of the setup in
            // initViews.
            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @OnClick
    public void onBackTopButtonClick() {
        if (isFlipped) {
            isFlipped = false;
            CardFlipAnimation flipAnimation = new CardFlipAnimation(frontCardView,
                    backCardView);
            // Unlike flipCard, flip() is called on the animation before it starts.
            flipAnimation.flip();
            container.startAnimation(flipAnimation);

            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @OnClick
    void redeemButtonPressed() {
        DealItemsDetailActivity activity = (DealItemsDetailActivity) getActivity();

        if (activity == null) {
            return;
        }

        // without location, start the location request
        if (!LocationHelper.isLocationAvailable(NomNomApplication.getInstance())) {
            // Matches the blue "enable location" state set in updateRedeemState.
            DealItemsLocationPermissions.requestLocationPermissions(activity);
            return;
        }

        // can't continue without a selected store
        Store store = getSelectedStore();
        if (store == null) {
            return;
        }

        LoyaltyReward loyaltyReward = getLoyaltyReward();
        if (loyaltyReward != null) {
            // ITP stores show their holder directly with no service call here; other stores go
            // through ConfirmRedemptionDialog first.
            if (store.isITPStore()) {
                showItpReward(store);
            } else {
                new ConfirmRedemptionDialog().show(getChildFragmentManager(), "ConfirmRedemptionDialog");
            }
        }
    }

    /**
     * Redeems the reward at the selected store.
     */
    public void redeemReward() {
        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));

        // Read once on the UI thread before the task starts, so the background work and the
        // success callback use the same store even if the selection changes meanwhile.
        final Store store = getSelectedStore();

        // execute performs the service redemption and then hides the reward; any exception it
        // throws reaches onResult as error, and null means success.
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                LoyaltyReward loyaltyReward = getLoyaltyReward();
                LoyaltyService.getInstance().redeemReward(loyaltyReward, store);
                DealManager.hideReward(loyaltyReward);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Dismissed before the attachment check so the dialog never stays open when the
                // fragment has gone away.
                LoadingDialog.dismissLoading();

                // The callback may arrive after the view is destroyed; touching views or getString
                // then would fail.
                if (!isAdded() || getView() == null) {
                    return;
                }

                if (error != null) {
                    AppUtils.showErrorMessage(getActivity(), getString(R.string.redemptionError));
                } else {
                    showNonItpReward(store);
                }
            }
        });
    }

    /**
     * Unwraps the parcel stored by newInstance each time it is called; requires arguments to be
     * present.
     */
    protected LoyaltyReward getLoyaltyReward() {
        return Parcels.unwrap(getArguments().getParcelable("loyaltyReward"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must pass; a cancelled selector or a different request code leaves the
        // current store and views untouched.
        if (data != null && requestCode == DealStoreSelectorActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Store store = (Store) Parcels.unwrap(data.getParcelableExtra("selectedStore"));
            // The store is saved on the activity first so later getSelectedStore calls, such as in
            // redeemButtonPressed, see the new choice.
            setSelectedStore(store);
            updateRedeemState(store);
        }
    }

    /**
     * This and the three helpers below cast the host to DealItemsDetailActivity and fall back to
     * null or false while the fragment is detached.
     */
    private Store getSelectedStore() {
        DealItemsDetailActivity activity = (DealItemsDetailActivity) getActivity();
        if (activity != null) {
            return activity.getStore();
        }
        return null;
    }

    private boolean isStoreLoading(){
        DealItemsDetailActivity activity = (DealItemsDetailActivity) getActivity();
        if (activity != null) {
            return activity.isStoreLoading();
        }
        return false;
    }

    private boolean shouldShowLoadingMessage(){
        DealItemsDetailActivity activity = (DealItemsDetailActivity) getActivity();
        if (activity != null) {
            return activity.isLocationPromptAllowed();
        }
        return false;
    }

    private void setSelectedStore(Store store) {
        DealItemsDetailActivity activity = (DealItemsDetailActivity) getActivity();
        if (activity != null) {
            activity.setStore(store);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the two registrations in registerStoreReceiver; since those run on every
        // onCreateView, this keeps at most one live registration per view.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), storeReceiver);
    }

}
