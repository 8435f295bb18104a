/*
 * Shows one rich-message deal as a card with a front and a back face, each carrying the same
 * title, image, expiry text and call-to-action button. newInstance stores the message, wrapped by
 * Parceler, in the arguments, and each bind step or click handler reads it again through
 * getRichMessage instead of keeping it in a field. onCreateView inflates the layout, lets
 * ButterKnife fill the annotated view fields and only then runs setupViews, so each bind step can
 * use those fields. The isFlipped flag is the only state that changes after setup; the two flip
 * handlers use it to allow one flip each way and to move accessibility to the visible face. A tap
 * on either purchase button turns a deep-link call-to-action into a launch of DashboardActivity.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.RichMessageCta;
import com.seltatix.NomNomCoreSDK.Models.RichMessageHeroContent;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.CheckIn.CardFlipAnimation;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Points.TermsAndConditionsActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.Date;
import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import rx.Observable;

public class DealRichMessageDetailFragment extends Fragment {

    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.backCardView)
    View backCardView;
    @BindView(R.id.frontCardView)
    View frontCardView;
    @BindView(R.id.rewardImage)
    NomNomImageView rewardImage;
    @BindView(R.id.backRewardImage)
    NomNomImageView backRewardImage;
    @BindView(R.id.rewardName)
    NomNomTextView rewardName;
    @BindView(R.id.backRewardName)
    NomNomTextView backRewardName;
    @BindView(R.id.lockImage)
    ImageView lockImage;
    @BindView(R.id.backLockImage)
    ImageView backLockImage;
    @BindView(R.id.barCode)
    ImageView barCode;
    @BindView(R.id.backBarCode)
    ImageView backBarCode;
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
    @BindView(R.id.purchaseBtnText)
    TextView purchaseBtnText;
    @BindView(R.id.backPurchaseBtnText)
    TextView backPurchaseBtnText;
    @BindView(R.id.expiresText)
    NomNomTextView expiresText;
    @BindView(R.id.backExpiresText)
    NomNomTextView backExpiresText;
    @BindView(R.id.termsLayout)
    View termsLayout;
    @BindView(R.id.locationLayout)
    View locationLayout;
    @BindView(R.id.tooltipView)
    ToolTipRelativeLayout tooltipView;

    /**
     * True while the back face is showing; flipCard acts only when it is false and
     * onBackTopButtonClick only when it is true, so repeated taps cannot start a second flip in
     * the same direction.
     */
    private boolean isFlipped = false;
    private View rootView;

    /**
     * The message is wrapped with Parceler so it can be stored in the argument bundle; the key
     * "richMessage" must match the one getRichMessage reads, or unwrapping finds nothing.
     */
    public static Fragment newInstance(RichMessage richMessage) {
        Fragment fragment = new DealRichMessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("richMessage", org.parceler.Parcels.wrap(richMessage));

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_deal_detail, container, false);
        // Binding must come before setupViews because every bind step uses the annotated view
        // fields, which are null until ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        bindRewardHeader();
        bindExpiry();

        // Barcodes, tooltips and the location row are always hidden for this screen;
        // bindPurchaseButton then decides on its own whether the button views end up visible or
        // gone.
        hideBarCodeViews();
        bindPurchaseButton();
        hideLocationLayout();

        // The back side stays hidden from accessibility until the card is flipped
        backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Both faces get the same title and hero image so the card looks complete after a flip;
     * without hero content both image views keep whatever the layout inflated. Each call also logs
     * one reward view, keyed by the chain product id.
     */
    private void bindRewardHeader() {
        RichMessage message = getRichMessage();
        rewardName.setText(message.title);
        backRewardName.setText(message.title);

        RichMessageHeroContent heroContent = message.heroContent;
        if (heroContent != null) {
            ImageHelper.loadImage(rewardImage, heroContent.url);
            ImageHelper.loadImage(backRewardImage, heroContent.url);
        }

        AnalyticsTracker.getInstance().logViewReward(message.getChainProductId());
    }

    /**
     * Three outcomes: with no takeDownTime the front expiry line is hidden and the back shows only
     * the participating-locations text; with a takeDownTime that falls today both faces use fixed
     * "expiring today" strings; otherwise both show the formatted date. The back face always pairs
     * a bold expiry phrase with the regular participating-locations text through ViewStyler.
     */
    private void bindExpiry() {
        final Date takeDownTime = getRichMessage().takeDownTime;
        if (takeDownTime != null) {

            final Typeface regularTypeface = FontUtils.getInstance().getTypeface(getContext(), getContext().getString(R.string.fontAppRegular));
            final Typeface boldTypeface = FontUtils.getInstance().getTypeface(getContext(), getContext().getString(R.string.fontRobotoBold));

            // inner check whether expiring today
            if (DateUtils.isToday(takeDownTime.getTime())) {

                expiresText.setText(getString(R.string.dealExpiringToday));

                String expiringToday = getString(R.string.expiringToday);
                ViewStyler.setStyledText(backExpiresText,
                        expiringToday, boldTypeface, getString(R.string.rewardAtAllParticipating), regularTypeface);

            } else {
                // The one formatted date feeds both the front string and the back format string,
                // so both faces show the same value.
                String alignedDate = FormatUtils.formatDate(takeDownTime, FormatUtils.DateFormatStyle.Date);

                expiresText.setText(String.format(getString(R.string.dealDetailExpireAt), alignedDate));

                String expiresString = getString(R.string.expiresAt);
                String formattedExpiresString = String.format(expiresString, alignedDate);
                ViewStyler.setStyledText(backExpiresText,
                        formattedExpiresString, boldTypeface, getString(R.string.rewardAtAllParticipating), regularTypeface);
            }

            // Only the front line is toggled; the back line is always given text, so it stays
            // shown in every case.
            expiresText.setVisibility(View.VISIBLE);
        } else {
            expiresText.setVisibility(View.GONE);

            backExpiresText.setText(getString(R.string.rewardAtAllParticipating));
        }
    }

    /**
     * Reads the message from the arguments on every call; this relies on the fragment having been
     * built through newInstance so the bundle and key exist.
     */
    private RichMessage getRichMessage() {
        return org.parceler.Parcels.unwrap(getArguments().getParcelable("richMessage"));
    }

    /**
     * hideOverlayViews first makes every button view visible, so when the message has no ctas the
     * early return leaves the button shown with the text from the layout. Otherwise the first cta
     * whose ctaType is "primary" decides: with a non-empty label that label goes on both faces in
     * app blue and the four button views show; with no such cta or an empty label all four are
     * hidden.
     */
    private void bindPurchaseButton() {
        RichMessage richMessage = getRichMessage();

        hideOverlayViews();

        final List<RichMessageCta> ctas = richMessage.ctas;
        if (ctas == null || ctas.isEmpty()) {
            return;
        }

        // toBlocking().firstOrDefault runs the filter synchronously on this thread and returns the
        // first match or null; for ctas of type "secondary" then "primary" labelled "Buy", it
        // yields the "Buy" cta.
        final RichMessageCta primaryCta =
                Observable.from(ctas)
                        .filter(new rx.functions.Func1<RichMessageCta, Boolean>() {

                            @Override
                            public Boolean call(RichMessageCta cta) {
                                // A cta with a null ctaType is skipped here.
                                return "primary".equals(cta.ctaType);
                            }
                        })
                        .toBlocking()
                        .firstOrDefault((RichMessageCta) null);

        // TextUtils.isEmpty treats a null label and an empty one alike, so either hides the
        // button.
        if (primaryCta != null && !TextUtils.isEmpty(primaryCta.label)) {
            // Apply button text to the purchase button views
            purchaseBtnText.setText(primaryCta.label);
            backPurchaseBtnText.setText(primaryCta.label);

            purchaseBtnText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.app_blue));
            backPurchaseBtnText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.app_blue));

            // Toggling for prescribed buttons views
            purchaseBtn.setVisibility(View.VISIBLE);
            backPurchaseBtn.setVisibility(View.VISIBLE);
            purchaseBtnTop.setVisibility(View.VISIBLE);
            backPurchaseBtnTop.setVisibility(View.VISIBLE);
        } else {
            purchaseBtn.setVisibility(View.GONE);
            backPurchaseBtn.setVisibility(View.GONE);
            purchaseBtnTop.setVisibility(View.GONE);
            backPurchaseBtnTop.setVisibility(View.GONE);
        }
    }

    private void hideBarCodeViews() {
        barCode.setVisibility(View.GONE);
        backBarCode.setVisibility(View.GONE);
        // Removing all children clears any tooltip views added to this layout, so none appears
        // over the card.
        tooltipView.removeAllViews();
    }

    private void hideLocationLayout() {
        locationLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the points label, lock icons and helper texts on both faces, and resets every button
     * view, text included, to visible before bindPurchaseButton narrows that down.
     */
    private void hideOverlayViews() {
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
     * Opens the terms screen with the cached user token and true as the last argument, while
     * onDescriptionClick passes the message body and false; how that flag is read is up to
     * TermsAndConditionsActivity.
     */
    @OnClick(R.id.termsLayout)
    public void onTermsAndConditionsClick() {
        TermsAndConditionsActivity.open(getActivity(), getString(R.string.activity_terms_and_conditions_title),
                AppUtils.getCachedUserToken(), true);
    }

    @OnClick(R.id.descriptionLayout)
    public void onDescriptionClick() {
        RichMessage richMessage = getRichMessage();
        // A null message or body makes the tap do nothing; an empty body still opens the screen.
        if (richMessage == null || richMessage.body == null) {
            return;
        }

        String description = richMessage.body;
        TermsAndConditionsActivity.open(getActivity(), getString(R.string.activity_description_title),
                description, false);
    }

    /**
     * Bound to both the additional-details text and the top button. A new CardFlipAnimation runs
     * on the shared container each time; afterwards the front subtree is hidden from accessibility
     * services and the back exposed, so screen readers only read the face now on screen.
     */
    @OnClick({R.id.additionalDetailsText, R.id.topBtn})
    public void flipCard() {
        if (!isFlipped) {
            isFlipped = true;
            CardFlipAnimation cardFlipAnimation = new CardFlipAnimation(frontCardView, backCardView);
            container.startAnimation(cardFlipAnimation);
            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Unlike flipCard, this calls flip() on the animation before starting it, then sets the
     * accessibility flags back so the front is read again and the back is hidden.
     */
    @OnClick(R.id.backTopBtn)
    public void onBackTopButtonClick() {
        if (isFlipped) {
            isFlipped = false;
            CardFlipAnimation cardFlipAnimation = new CardFlipAnimation(frontCardView, backCardView);
            cardFlipAnimation.flip();
            container.startAnimation(cardFlipAnimation);
            frontCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            backCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Both purchase buttons land here. It walks all ctas, not only the primary one, and acts on
     * the first whose type equals the deep-link action value; the break skips the rest. The link's
     * type and id query parameters go to DashboardActivity with openProductDetail set to true; id
     * is left out when missing or empty, while type is put even when null. For a link ending in
     * ?type=product&id=42 the bundle holds type "product" and id "42".
     */
    @OnClick({R.id.backPurchaseBtn, R.id.purchaseBtn})
    void purchaseButtonPressed() {
        RichMessage richMessage = getRichMessage();
        // A null message or a null cta list makes the tap do nothing.
        if (richMessage != null && richMessage.ctas != null) {
            for (RichMessageCta cta : richMessage.ctas) {
                if (cta.type.equals(RichMessage.ActionType.DeepLink.value)) {
                    String deepLink = cta.link;
                    Uri uri = Uri.parse(deepLink);

                    String type = uri.getQueryParameter("type");
                    String id = uri.getQueryParameter("id");

                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    if (id != null && !id.isEmpty()) {
                        bundle.putString("id", id);
                    }
                    bundle.putBoolean("openProductDetail", true);

                    ActivityLauncher.launch(getActivity(), DashboardActivity.class, bundle);
                    break;
                }
            }
        }
    }

}
