/*
 * Shows one loyalty deal as a two-sided card whose front and back faces are filled in parallel.
 * The reward travels in the fragment arguments as a Parcels-wrapped object, and getReward reads it
 * back for every setup step. onCreateView inflates the layout and binds the annotated views, then
 * initViews fills in the name, image, expiry, barcode, points label and purchase area. isFlipped
 * records which face is showing, and the two flip handlers animate only from the opposite state.
 * Other clicks open the orders, terms, description and store-selector screens.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.TypedValue;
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

import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.BarcodeUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Utils.TooltipHelper;
import com.seltatix.apps.NomNomStock.Views.CheckIn.CardFlipAnimation;
import com.seltatix.apps.NomNomStock.Views.Points.TermsAndConditionsActivity;
import com.seltatix.apps.NomNomStock.Views.Store.DealStoreSelectorActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;

import org.parceler.Parcels;

import java.util.Date;

import jp.shts.android.library.TriangleLabelView;

public class DealRedeemableDetailFragment extends Fragment {
    /**
     * Most views come in pairs: a front-face view and its back-prefixed twin on the other side of
     * the card. Each setup step writes both, so the two faces agree when the card turns.
     */
    @BindView(R.id.rewardImage)
    NomNomImageView rewardImage;
    @BindView(R.id.backRewardImage)
    NomNomImageView backRewardImage;
    @BindView(R.id.rewardName)
    NomNomTextView rewardName;
    @BindView(R.id.backRewardName)
    NomNomTextView backRewardName;
    @BindView(R.id.purchaseBtnText)
    TextView purchaseBtnText;
    @BindView(R.id.backPurchaseBtnText)
    TextView backPurchaseBtnText;
    @BindView(R.id.purchaseBtnTop)
    View purchaseBtnTop;
    @BindView(R.id.backPurchaseBtnTop)
    View backPurchaseBtnTop;
    @BindView(R.id.purchaseBtn)
    View purchaseBtn;
    @BindView(R.id.backPurchaseBtn)
    View backPurchaseBtn;
    @BindView(R.id.lockImage)
    ImageView lockImage;
    @BindView(R.id.backLockImage)
    ImageView backLockImage;
    @BindView(R.id.barCode)
    ImageView barCode;
    @BindView(R.id.backBarCode)
    ImageView backBarCode;
    @BindView(R.id.backTopBtn)
    ImageView backTopBtn;
    @BindView(R.id.pointsText)
    TriangleLabelView pointsText;
    @BindView(R.id.helperText)
    TextView helperText;
    @BindView(R.id.backHelperText)
    TextView backHelperText;
    @BindView(R.id.disclaimerMobileDeals)
    TextView disclaimerMobileDeals;
    @BindView(R.id.backCardView)
    View backCardView;
    @BindView(R.id.frontCardView)
    View frontCardView;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.termsLayout)
    View termsLayout;
    @BindView(R.id.expiresText)
    NomNomTextView expiresText;
    @BindView(R.id.backExpiresText)
    NomNomTextView backExpiresText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.successImage)
    ImageView successImage;
    @BindView(R.id.errorImage)
    ImageView errorImage;
    @BindView(R.id.backProgressBar)
    ProgressBar backProgressBar;
    @BindView(R.id.backSuccessImage)
    ImageView backSuccessImage;
    @BindView(R.id.backErrorImage)
    ImageView backErrorImage;
    /**
     * Host layout that setupBarCode passes to TooltipHelper so the tooltip is drawn in relation to
     * the front barcode.
     */
    @BindView(R.id.tooltipView)
    ToolTipRelativeLayout tooltipView;
    @BindView(R.id.metaContainer)
    RelativeLayout metaContainer;
    @BindView(R.id.dealTypeImg)
    ImageView dealTypeImg;
    @BindView(R.id.dealTypeText)
    TextView dealTypeText;

    /**
     * Inflated layout held after onCreateView; ButterKnife binds every annotated field against it.
     */
    private View rootView;
    /**
     * True while the back face is showing. It is set before the animation starts, so a second tap
     * on a front flip control during the turn is ignored by the guard in flipCard.
     */
    private boolean isFlipped = false;

    /**
     * Stores the reward under the key "redeemableReward", the same key getReward reads. It also
     * logs a view event here, at construction, before the fragment is attached.
     */
    public static Fragment newInstance(LoyaltyRedeemableReward loyaltyRedeemableReward) {
        DealRedeemableDetailFragment rewardDetailFragment = new DealRedeemableDetailFragment();
        Bundle cartGratuityArgs = new Bundle();
        cartGratuityArgs.putParcelable("redeemableReward", Parcels.wrap(loyaltyRedeemableReward));
        rewardDetailFragment.setArguments(cartGratuityArgs);
        AnalyticsTracker.getInstance().logViewRedeemable(loyaltyRedeemableReward.getName(),loyaltyRedeemableReward.getRedeemableId());
        return rewardDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_deal_detail, container, false);
        // Binding must precede initViews, since every setup step writes to the bound fields.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    /**
     * Order matters: setupPurchaseButton runs after setupPoints, so the GONE label of free or
     * hidden cases and the locked background of a reward not yet earned stay.
     */
    private void initViews() {
        bindRewardDetails();
        setupExpiry();
        setupBarCode();
        setupPoints();
        setupPurchaseButton();
        // The back face starts hidden from accessibility services because the front is showing;
        // flipCard and onBackTopButtonClick swap these flags.
        backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Shows the required points on the triangle label on a red background, or hides the label when
     * there is no reward; setupPurchaseButton may later recolor or hide it.
     */
    private void setupPoints() {
        final LoyaltyRedeemableReward loyaltyRedeemableReward = getReward();
        if(loyaltyRedeemableReward != null){
            pointsText.setVisibility(View.VISIBLE);
            pointsText.setPrimaryText(""+loyaltyRedeemableReward.getPointsRequiredToRedeem());
            pointsText.setTriangleBackgroundColorResource(R.color.app_red);
        }else {
            pointsText.setVisibility(View.GONE);
        }
    }


    /**
     * Picks a deal-type badge by comparing the reward's metadata type, case-insensitively, against
     * two localized type names. Any other type leaves metaContainer as the layout defines it.
     */
    private void bindRewardDetails() {
        final LoyaltyRedeemableReward loyaltyRedeemableReward = getReward();
        String rewardType = AppUtils.getRewardType(loyaltyRedeemableReward.getMetaData());
        if (rewardType.equalsIgnoreCase(getString(R.string.mobileMonday))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImg.setImageResource(R.drawable.mobile_monday);
            dealTypeText.setText(getString(R.string.mobile_monday_text));
        } else if (rewardType.equalsIgnoreCase(getString(R.string.pointReward))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImg.setImageResource(R.drawable.point_reward);
            dealTypeText.setText(getString(R.string.awesome_rewards_text));
        }
        // The name is parsed as HTML, so markup in it renders as styling on both faces.
        rewardName.setText(AppUtils.formatHtml(loyaltyRedeemableReward.getName()));
        backRewardName.setText(AppUtils.formatHtml(loyaltyRedeemableReward.getName()));

        ImageHelper.loadImage(rewardImage, loyaltyRedeemableReward.getRedeemableImageUrl());
        ImageHelper.loadImage(backRewardImage, loyaltyRedeemableReward.getRedeemableImageUrl());
        // A second analytics event, separate from the one in newInstance, fired each time the view
        // is created.
        AnalyticsTracker.getInstance().logViewReward((long) loyaltyRedeemableReward.getRedeemableId());
        // The disclaimer text is read from remote configuration, not from the reward.
        ViewStyler.applyText(disclaimerMobileDeals,RemoteConfigManager.getInstance().getAvailableDisclaimer());
    }

    /**
     * Expiry comes from the user's redemption of this reward, looked up in DealManager by id, not
     * from the reward itself. There are three outcomes: expiring today, expiring on a formatted
     * date, or no redemption or no date. In the last case the front line is hidden and the back
     * shows only the participating-locations note.
     */
    private void setupExpiry(){
        LoyaltyRedemption loyaltyRedemption = DealManager.getRedemption(getReward().getRedeemableId());
        if(loyaltyRedemption != null){
            Date expiringAt = loyaltyRedemption.getExpiringAt();
            if (expiringAt != null) {
                Typeface fontRegular =  FontUtils.getInstance().getTypeface(getContext(), getContext().getString(R.string.fontAppRegular));
                Typeface fontBold =  FontUtils.getInstance().getTypeface(getContext(), getContext().getString(R.string.fontRobotoBold));
                // DateUtils.isToday compares in the device time zone, so a deal ending later today
                // shows the "today" wording instead of a date.
                if (DateUtils.isToday(expiringAt.getTime())) {
                    expiresText.setText(getString(R.string.dealExpiringToday));
                    // The back text joins a bold expiry part to a regular-font
                    // participating-locations part.
                    ViewStyler.setStyledText(backExpiresText,getString(R.string.expiringToday),fontBold,getString(R.string.rewardAtAllParticipating),fontRegular);
                }else {
                    String dateString= FormatUtils.formatDate(expiringAt,FormatUtils.DateFormatStyle.Date);
                    // The string resource is a format pattern whose single argument is the
                    // formatted date.
                    expiresText.setText(String.format(getString(R.string.dealDetailExpireAt),dateString));
                    String dealtNoteText = String.format(getString(R.string.expiresAt),dateString);
                    ViewStyler.setStyledText(backExpiresText,dealtNoteText,fontBold,getString(R.string.rewardAtAllParticipating),fontRegular);
                }
                expiresText.setVisibility(View.VISIBLE);
            }else {
                expiresText.setVisibility(View.GONE);
                backExpiresText.setText(getString(R.string.rewardAtAllParticipating));
            }
        }else {
            expiresText.setVisibility(View.GONE);
            backExpiresText.setText(getString(R.string.rewardAtAllParticipating));
        }
    }


    /**
     * Renders a PDF417 barcode on both faces only when the reward is free, the user is signed in,
     * and the deal applies to all orders or to in-store orders. Otherwise the barcode views keep
     * their layout visibility.
     */
    private void setupBarCode(){
        LoyaltyRedeemableReward loyaltyAppliedRedeemableReward = getReward();
        // isAuthenticated is tested before the payload calls getUser, and the && short-circuits,
        // so getUser runs only for a signed-in session.
        if (DealManager.isFreeReward(loyaltyAppliedRedeemableReward) && SessionManager.getInstance().isAuthenticated()&& (loyaltyAppliedRedeemableReward.isForAllOrders()||loyaltyAppliedRedeemableReward.isForInStores())) {
            final int redeemableId = loyaltyAppliedRedeemableReward.getRedeemableId();
            // Barcode payload: |<user QR code>|redeemable:<redeemable id>
            final String redeemBarcode = "|" + SessionManager.getInstance().getUser().getQrCode() + "|" + "redeemable" + ":" + redeemableId;
            barCode.setVisibility(View.VISIBLE);
            backBarCode.setVisibility(View.VISIBLE);
            // A single render call fills both image views, so the two faces carry the same code.
            BarcodeUtils.renderPdf417Barcode(redeemBarcode,new ImageView[] {barCode,backBarCode});
            TooltipHelper.showQrCodeTooltip(tooltipView,barCode);
        }
    }
    /**
     * showLockViews first resets the lock, label and helper views to visible. Then one of three
     * branches decides the layout: free and usable online, not yet earned, or free but neither for
     * all orders nor online only.
     */
    private void setupPurchaseButton() {

        showLockViews();
        final LoyaltyRedeemableReward loyaltyAppliedRedeemableReward = getReward();
        boolean isFree = DealManager.isFreeReward(loyaltyAppliedRedeemableReward);
        // Free and orderable online: the button text becomes a blue start-order prompt, and the
        // points label, lock icons and button views are hidden. The helper text stays, showing the
        // add-to-order note.
        if(isFree && (loyaltyAppliedRedeemableReward.isForAllOrders() || loyaltyAppliedRedeemableReward.isForOnlineOrderOnly())){
            purchaseBtnText.setText(R.string.startOrderPositiveBtn);
            purchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_blue));
            purchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_medium));
            backPurchaseBtnText.setText(R.string.startOrderPositiveBtn);
            backPurchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_blue));
            backPurchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_medium));
            pointsText.setVisibility(View.GONE);
            purchaseBtnTop.setVisibility(View.GONE);
            backPurchaseBtnTop.setVisibility(View.GONE);
            purchaseBtn.setVisibility(View.GONE);
            backPurchaseBtn.setVisibility(View.GONE);
            lockImage.setVisibility(View.GONE);
            backLockImage.setVisibility(View.GONE);
            String startOrderForDeals = "Add this deal to your order before checkout";
            backHelperText.setText(startOrderForDeals);
            helperText.setText(startOrderForDeals);
        }else if (!isFree) {
            // The points still needed, narrowed to int for the format argument.
            int pointsShortfall = (int)DealManager.getPointsShortfall(loyaltyAppliedRedeemableReward);
            // Exactly 1 picks the singular wording; 0 and every other value use the plural
            // pattern. For example, 1 gives the one-point text and 5 gives the plural text.
            if (pointsShortfall == 1) {
                purchaseBtnText.setText(String.format(getString(R.string.rewardCatalogPointUnlockAt), pointsShortfall));
            } else {
                purchaseBtnText.setText(String.format(getString(R.string.rewardCatalogUnlockAt), pointsShortfall));
            }
            purchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_red));
            purchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_12));
            // The back button copies the front's already formatted text, so both faces show the
            // same count.
            backPurchaseBtnText.setText(purchaseBtnText.getText());
            backPurchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_red));
            backPurchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_12));
            // Relabels the triangle with the required points in black on the locked background,
            // replacing the red that setupPoints set.
            pointsText.setPrimaryText(String.valueOf(loyaltyAppliedRedeemableReward.getPointsRequiredToRedeem()));
            pointsText.setPrimaryTextColor(ContextCompat.getColor(getActivity(),R.color.black));
            pointsText.setTriangleBackgroundColorResource(R.color.pointsLockedBgColor);
            AppUtils.tintImage(lockImage, R.color.app_red);
            AppUtils.tintImage(backLockImage, R.color.app_red);
            // The helper texts are hidden here, undoing showLockViews, while the lock icons stay
            // visible and tinted red.
            helperText.setVisibility(View.GONE);
            backHelperText.setVisibility(View.GONE);
        }else {
            // Free, but neither for all orders nor online only: the whole purchase area is hidden.
            hidePurchaseViews();
        }

    }


    /**
     * Makes visible again the views that the branches hide, so each branch starts from the same
     * state.
     */
    private void showLockViews(){
        pointsText.setVisibility(View.VISIBLE);
        lockImage.setVisibility(View.VISIBLE);
        backLockImage.setVisibility(View.VISIBLE);
        helperText.setVisibility(View.VISIBLE);
        backHelperText.setVisibility(View.VISIBLE);
    }
    /**
     * The buttons on both faces open the orders screen.
     */
    @OnClick({R.id.purchaseBtn, R.id.backPurchaseBtn})
    void purchaseButtonPressed() {
        AppUtils.openOrders(getActivity());
    }

    /**
     * Both the top button and the additional-details text turn the card to the back. Nothing
     * happens if the back is already showing.
     */
    @OnClick({R.id.topBtn, R.id.additionalDetailsText})
    public void flipCard() {
        if (!isFlipped) {
            isFlipped = true;
            // A new animation over the front and back views is built for each turn and run on
            // their shared container.
            CardFlipAnimation flipAnimation = new CardFlipAnimation(frontCardView, backCardView);
            container.startAnimation(flipAnimation);
            // Focus moves to the back face's return button, the control that turns the card back.
            backTopBtn.requestFocus();
            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Builds the same animation but calls flip() on it before starting, a step the forward path in
     * flipCard leaves out.
     */
    @OnClick(R.id.backTopBtn)
    public void onBackTopButtonClick() {
        if (isFlipped) {
            isFlipped = false;
            final CardFlipAnimation flipAnimation = new CardFlipAnimation(frontCardView, backCardView);
            flipAnimation.flip();
            container.startAnimation(flipAnimation);
            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }



    @OnClick(R.id.termsLayout)
    public void onTermsAndConditionsClick() {
        // Opens the terms screen with the cached user token and true. The description handler
        // opens the same activity with the description text and false.
        TermsAndConditionsActivity.open(getActivity(), getString(R.string.activity_terms_and_conditions_title), AppUtils.getCachedUserToken(), true);
    }

    @OnClick(R.id.descriptionLayout)
    public void onDescriptionClick() {
        final LoyaltyRedeemableReward loyaltyRedeemableReward = getReward();
        String description = loyaltyRedeemableReward.getDescription();
        TermsAndConditionsActivity.open(getActivity(),getString(R.string.activity_description_title), description, false);
    }

    @OnClick(R.id.locationLayout)
    public void onParticipatingLocationClick() {
        DealStoreSelectorActivity.start(getActivity());
    }


    /**
     * Reads the reward back from the arguments under the key that newInstance used. The fragment
     * keeps no reward field, so every step calls this.
     */
    private LoyaltyRedeemableReward getReward() {
        return Parcels.unwrap(getArguments().getParcelable("redeemableReward"));
    }



    /**
     * Hides every purchase, lock, points and helper view on both faces. Unlike the free-and-online
     * branch, this also hides the button text.
     */
    private void hidePurchaseViews() {
        purchaseBtnText.setVisibility(View.GONE);
        backPurchaseBtnText.setVisibility(View.GONE);
        purchaseBtn.setVisibility(View.GONE);
        backPurchaseBtn.setVisibility(View.GONE);
        pointsText.setVisibility(View.GONE);
        lockImage.setVisibility(View.GONE);
        backLockImage.setVisibility(View.GONE);
        helperText.setVisibility(View.GONE);
        backHelperText.setVisibility(View.GONE);
        purchaseBtnTop.setVisibility(View.GONE);
        backPurchaseBtnTop.setVisibility(View.GONE);
    }
}
