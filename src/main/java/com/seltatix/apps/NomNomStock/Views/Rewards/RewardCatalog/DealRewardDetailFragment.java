/*
 * Shows one loyalty reward as a two-sided card, with the front and back views carrying the same
 * name, image, expiry, barcode and order button. onCreateView inflates the layout, binds the
 * annotated fields and then calls setupViews, which runs one bind step per part of the card. Every
 * step reads the reward from the fragment arguments through getReward. The flipped flag is shared
 * by flipCard and onBackTopButtonClick, so each direction animates only from the opposite side and
 * accessibility moves to the visible face. The click handlers open the terms, description, store
 * picker or ordering screens.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.BarcodeUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Utils.TooltipHelper;
import com.seltatix.apps.NomNomStock.Views.CheckIn.CardFlipAnimation;
import com.seltatix.apps.NomNomStock.Views.Points.TermsAndConditionsActivity;
import com.seltatix.apps.NomNomStock.Views.Store.DealStoreSelectorActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.Date;

import jp.shts.android.library.TriangleLabelView;

public class DealRewardDetailFragment extends Fragment {


    @BindView(R.id.rewardImage)
    NomNomImageView rewardImage;

    @BindView(R.id.backRewardImage)
    NomNomImageView backRewardImage;

    @BindView(R.id.rewardName)
    NomNomTextView rewardName;

    @BindView(R.id.backRewardName)
    NomNomTextView backRewardName;


    @BindView(R.id.purchaseBtnText)
    public TextView purchaseBtnText;

    @BindView(R.id.backPurchaseBtnText)
    public TextView backPurchaseBtnText;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.successImage)
    public View successImage;

    @BindView(R.id.lockImage)
    ImageView lockImage;

    @BindView(R.id.backLockImage)
    ImageView backLockImage;

    @BindView(R.id.barCode)
    protected ImageView barCode;

    @BindView(R.id.backBarCode)
    protected ImageView backBarCode;

    @BindView(R.id.pointsText)
    TriangleLabelView pointsText;

    @BindView(R.id.helperText)
    TextView helperText;

    @BindView(R.id.backHelperText)
    TextView backHelperText;

    @BindView(R.id.purchaseBtn)
    LinearLayout purchaseBtn;

    @BindView(R.id.backPurchaseBtn)
    LinearLayout backPurchaseBtn;

    @BindView(R.id.backPurchaseBtnTop)
    ImageView backPurchaseBtnTop;

    @BindView(R.id.purchaseBtnTop)
    ImageView purchaseBtnTop;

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

    @BindView(R.id.descriptionLayout)
    View descriptionLayout;

    @BindView(R.id.tooltipView)
    ToolTipRelativeLayout tooltipView;

    @BindView(R.id.metaContainer)
    RelativeLayout metaContainer;

    @BindView(R.id.dealTypeImg)
    ImageView dealTypeImg;

    @BindView(R.id.dealTypeText)
    TextView dealTypeText;

    @BindView(R.id.backTopBtn)
    ImageView backTopBtn;

    private View rootView;

    /**
     * True while the back side is showing. Both flip handlers check and toggle it, so repeated
     * taps on the same side start no second animation. It starts false because the front is shown
     * first.
     */
    private boolean flipped = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deal_detail, container, false);
        // Fields must be bound before setupViews, because every bind step writes to these views.
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    /**
     * bindPoints must run after bindPurchaseButton. That method calls resetCardState, which hides
     * pointsText, so the reverse order would always leave the points label hidden. The back card
     * starts hidden from accessibility services to match the unflipped state.
     */
    private void setupViews() {
        bindRewardHeader();
        bindExpiry();
        bindBarCode();
        bindPurchaseButton();
        bindPoints();
        hideEmptyDescription();
        backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        backTopBtn.requestFocus();
    }

    private void bindPoints() {
        // When the lookup finds no redeemable counterpart it returns null and the label is hidden.
        // Otherwise the label shows the point cost, so 250 becomes the text "250".
        LoyaltyRedeemableReward reward = DealManager.findRedeemableReward(getReward());
        if (reward != null) {
            pointsText.setVisibility(View.VISIBLE);
            pointsText.setPrimaryText("" + reward.getPointsRequiredToRedeem());
            pointsText.setTriangleBackgroundColorResource(R.color.app_red);
        } else {
            pointsText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the front expiry line and the styled back line, where a bold expiry part is followed
     * by the participating-locations text in the regular font.
     */
    private void bindExpiry() {
        Date date = getReward().getExpiresOn();
        if (date != null) {
            Typeface normalTypeface = FontUtils.getInstance().getTypeface(getContext(),
                    getContext().getString(R.string.fontAppRegular));
            Typeface boldTypeface = FontUtils.getInstance().getTypeface(getContext(),
                    getContext().getString(R.string.fontRobotoBold));

            // isToday checks against the device's current local date, so a reward that ends later
            // today shows the today wording instead of a date.
            if (DateUtils.isToday(date.getTime())) {
                expiresText.setText(getString(R.string.dealExpiringToday));
                ViewStyler.setStyledText(backExpiresText, getString(R.string.expiringToday), boldTypeface,
                        getString(R.string.rewardAtAllParticipating), normalTypeface);
            } else {
                String formattedDate = FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.Date);
                expiresText.setText(String.format(getString(R.string.dealDetailExpireAt), formattedDate));
                ViewStyler.setStyledText(backExpiresText, String.format(getString(R.string.expiresAt), formattedDate),
                        boldTypeface, getString(R.string.rewardAtAllParticipating), normalTypeface);
            }
            expiresText.setVisibility(View.VISIBLE);
        } else {
            // Without an expiry date the front line is hidden, but the back still shows the
            // participating-locations text, so backExpiresText is never hidden.
            expiresText.setVisibility(View.GONE);
            backExpiresText.setText(getString(R.string.rewardAtAllParticipating));
        }
    }

    /**
     * Both barcodes are hidden first, so a signed-out user or an online-only reward shows no code.
     * Otherwise the same PDF417 payload is drawn into both sides, and a tooltip is anchored to the
     * front barcode.
     */
    protected void bindBarCode() {
        LoyaltyReward reward = getReward();
        barCode.setVisibility(View.GONE);
        backBarCode.setVisibility(View.GONE);
        if (SessionManager.getInstance().isAuthenticated()) {
            if (reward.isForInStores() || reward.isForAllOrders()) {
                // Code payload joins the user's QR code with the reward id
                String code = "|" + SessionManager.getInstance().getUser().getQrCode() + "|reward:" + reward.getRewardId();
                barCode.setVisibility(View.VISIBLE);
                backBarCode.setVisibility(View.VISIBLE);
                BarcodeUtils.renderPdf417Barcode(code, new ImageView[]{barCode, backBarCode});

                TooltipHelper.showQrCodeTooltip(tooltipView, barCode);
            }
        }
    }


    /**
     * The reward type is compared case-insensitively with two string resources and must not be
     * null. Any other type leaves metaContainer with the visibility set in the layout. A view
     * event is logged each time the views are set up, which means on every onCreateView.
     */
    private void bindRewardHeader() {
        LoyaltyReward reward = getReward();
        String rewardType = AppUtils.getRewardType(reward.getMetaData());

        if (rewardType.equalsIgnoreCase(getString(R.string.mobileMonday))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImg.setImageResource(R.drawable.mobile_monday);
            dealTypeText.setText(getString(R.string.mobile_monday_text));
        } else if (rewardType.equalsIgnoreCase(getString(R.string.pointReward))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImg.setImageResource(R.drawable.point_reward);
            dealTypeText.setText(getString(R.string.awesome_rewards_text));
        }

        rewardName.setText(AppUtils.formatHtml(reward.getName()));
        backRewardName.setText(AppUtils.formatHtml(reward.getName()));
        ImageHelper.loadImage(rewardImage, reward.getImageUrl());
        ImageHelper.loadImage(backRewardImage, reward.getImageUrl());

        AnalyticsTracker.getInstance().logViewReward(reward.getRewardId());
    }

    /**
     * resetCardState runs first, so every purchase view starts visible. Rewards for online orders
     * or all orders keep the button and restyle its label. Any other reward has every purchase
     * view hidden. A null reward keeps the reset state.
     */
    protected void bindPurchaseButton() {
        resetCardState();

        LoyaltyReward reward = getReward();
        if (reward != null) {
            if (reward.isForOnlineOrderOnly() || reward.isForAllOrders()) {
                purchaseBtnText.setText(getString(R.string.startOrderPositiveBtn));
                purchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
                // avoid a second density scaling.
                purchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_14));

                backPurchaseBtnText.setText(getString(R.string.startOrderPositiveBtn));
                backPurchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                backPurchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_14));
            } else {
                // Rewards for neither online nor all orders lose the whole button on both sides:
                // the button, its top image and its label.
                purchaseBtn.setVisibility(View.GONE);
                backPurchaseBtn.setVisibility(View.GONE);

                purchaseBtnTop.setVisibility(View.GONE);
                backPurchaseBtnTop.setVisibility(View.GONE);

                purchaseBtnText.setVisibility(View.GONE);
                backPurchaseBtnText.setVisibility(View.GONE);
            }
        }
    }

    private void hideEmptyDescription() {
        // TextUtils.isEmpty is true for both null and an empty string. The layout is only ever
        // hidden here, never shown again.
        if (TextUtils.isEmpty(getReward().getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.termsLayout)
    public void onTermsAndConditionsClick() {
        // Opens the shared text screen with the cached user token as its content and true as the
        // last flag. onDescriptionClick opens the same screen with false.
        TermsAndConditionsActivity.open(getActivity(),
                getString(R.string.activity_terms_and_conditions_title),
                AppUtils.getCachedUserToken(),
                true);
    }

    @OnClick(R.id.descriptionLayout)
    public void onDescriptionClick() {
        LoyaltyReward loyaltyReward = getReward();
        if (loyaltyReward != null) {
            final String content = loyaltyReward.getDescription();
            TermsAndConditionsActivity.open(getActivity(),
                    getString(R.string.activity_description_title),
                    content, false);
        }
    }

    @OnClick(R.id.locationLayout)
    public void onParticipatingLocationClick() {
        // Opens the store picker. The reward itself is not passed along.
        DealStoreSelectorActivity.start(getActivity());
    }

    @OnClick({R.id.topBtn, R.id.additionalDetailsText})
    public void flipCard() {
        if (!flipped) {
            flipped = true;
            CardFlipAnimation animation = new CardFlipAnimation(frontCardView, backCardView);
            container.startAnimation(animation);

            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @OnClick(R.id.backTopBtn)
    public void onBackTopButtonClick() {
        if (flipped) {
            flipped = false;
            CardFlipAnimation animation = new CardFlipAnimation(frontCardView, backCardView);
            // Play the flip in reverse to bring the front card back
            animation.flip();
            container.startAnimation(animation);

            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @OnClick({R.id.purchaseBtn, R.id.backPurchaseBtn})
    void purchaseButtonPressed() {
        if (getReward() != null) {
            AppUtils.openOrders(getActivity());
            AnalyticsTracker.getInstance().logStartNewOrder("home empty deals card");
        }
    }

    /**
     * Sets the baseline that bindPurchaseButton starts from: the points, lock and helper views are
     * hidden and all purchase views are shown. bindPurchaseButton then hides whatever a given
     * reward does not use.
     */
    protected void resetCardState() {
        pointsText.setVisibility(View.GONE);
        lockImage.setVisibility(View.GONE);
        backLockImage.setVisibility(View.GONE);

        helperText.setVisibility(View.GONE);
        backHelperText.setVisibility(View.GONE);

        purchaseBtn.setVisibility(View.VISIBLE);
        backPurchaseBtn.setVisibility(View.VISIBLE);

        purchaseBtnTop.setVisibility(View.VISIBLE);
        backPurchaseBtnTop.setVisibility(View.VISIBLE);

        purchaseBtnText.setVisibility(View.VISIBLE);
        backPurchaseBtnText.setVisibility(View.VISIBLE);
    }

    /**
     * Unwraps the Parceler-wrapped reward from the arguments on every call. The arguments must
     * hold a "loyaltyReward" entry before onCreateView; if the fragment has no arguments,
     * getArguments() returns null and this call throws.
     */
    protected LoyaltyReward getReward() {
        return Parcels.unwrap(getArguments().getParcelable("loyaltyReward"));
    }
}
