/*
 * Connects the fragment's annotated view fields to views in its inflated layout and routes clicks
 * to the fragment's handler methods. The constructor finds each id in the source view and assigns
 * it to the field, keeping any view that gets a listener in its own field. Every listener is a
 * debouncing listener that calls one fragment method through the captured target. unbind reverses
 * this. It nulls every fragment field, removes every listener and clears target, so it can run
 * only once per binding.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

import jp.shts.android.library.TriangleLabelView;

public class DealRewardDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which also marks this binding
     * as cleared.
     */
    private DealRewardDetailFragment target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     * locationLayout, topBtn and additionalDetailsText have no field in the fragment and are held
     * only here.
     */
    private View purchaseBtnView;
    private View backPurchaseBtnView;

    private View termsLayoutView;
    private View descriptionLayoutView;
    private View backTopBtnView;
    private View locationLayoutView;
    private View topBtnView;
    private View additionalDetailsTextView;


    /**
     * Each required lookup searches source for the id and throws if the view is missing or of the
     * wrong class. The quoted text names the field or method in that error. target is final
     * because every listener below captures it.
     */
    public DealRewardDetailFragment_ViewBinding(final DealRewardDetailFragment target, View source) {
        this.target = target;

        target.rewardImage = Utils.findRequiredViewAsType(source, R.id.rewardImage, "field 'rewardImage'", NomNomImageView.class);
        target.backRewardImage = Utils.findRequiredViewAsType(source, R.id.backRewardImage, "field 'backRewardImage'", NomNomImageView.class);
        target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", NomNomTextView.class);
        target.backRewardName = Utils.findRequiredViewAsType(source, R.id.backRewardName, "field 'backRewardName'", NomNomTextView.class);

        target.purchaseBtnText = Utils.findRequiredViewAsType(source, R.id.purchaseBtnText, "field 'purchaseBtnText'", TextView.class);
        target.backPurchaseBtnText = Utils.findRequiredViewAsType(source, R.id.backPurchaseBtnText, "field 'backPurchaseBtnText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        target.successImage = Utils.findRequiredView(source, R.id.successImage, "field 'successImage'");
        target.lockImage = Utils.findRequiredViewAsType(source, R.id.lockImage, "field 'lockImage'", ImageView.class);
        target.backLockImage = Utils.findRequiredViewAsType(source, R.id.backLockImage, "field 'backLockImage'", ImageView.class);

        target.barCode = Utils.findRequiredViewAsType(source, R.id.barCode, "field 'barCode'", ImageView.class);
        target.backBarCode = Utils.findRequiredViewAsType(source, R.id.backBarCode, "field 'backBarCode'", ImageView.class);

        target.pointsText = Utils.findRequiredViewAsType(source, R.id.pointsText, "field 'pointsText'", TriangleLabelView.class);
        target.helperText = Utils.findRequiredViewAsType(source, R.id.helperText, "field 'helperText'", TextView.class);
        target.backHelperText = Utils.findRequiredViewAsType(source, R.id.backHelperText, "field 'backHelperText'", TextView.class);

        // A view that is both a field and a click target is found once as a View, kept for the
        // listener and then cast to the field's type.
        View view = Utils.findRequiredView(source, R.id.purchaseBtn, "field 'purchaseBtn' and method 'purchaseButtonPressed'");
        target.purchaseBtn = Utils.castView(view, R.id.purchaseBtn, "field 'purchaseBtn'", LinearLayout.class);
        purchaseBtnView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a quick double tap cannot open orders twice.
        purchaseBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.purchaseButtonPressed();
            }
        });

        // The back purchase button calls the same handler as the front one.
        view = Utils.findRequiredView(source, R.id.backPurchaseBtn, "field 'backPurchaseBtn' and method 'purchaseButtonPressed'");
        target.backPurchaseBtn = Utils.castView(view, R.id.backPurchaseBtn, "field 'backPurchaseBtn'", LinearLayout.class);
        backPurchaseBtnView = view;
        backPurchaseBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.purchaseButtonPressed();
            }
        });

        target.backPurchaseBtnTop = Utils.findRequiredViewAsType(source, R.id.backPurchaseBtnTop, "field 'backPurchaseBtnTop'", ImageView.class);
        target.purchaseBtnTop = Utils.findRequiredViewAsType(source, R.id.purchaseBtnTop, "field 'purchaseBtnTop'", ImageView.class);

        target.backCardView = Utils.findRequiredView(source, R.id.backCardView, "field 'backCardView'");
        target.frontCardView = Utils.findRequiredView(source, R.id.frontCardView, "field 'frontCardView'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);

        // termsLayout is typed View, so the found view goes to both the field and the listener
        // holder without a cast.
        termsLayoutView = target.termsLayout = Utils.findRequiredView(source, R.id.termsLayout, "field 'termsLayout' and method 'onTermsAndConditionsClick'");
        termsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsAndConditionsClick();
            }
        });

        target.expiresText = Utils.findRequiredViewAsType(source, R.id.expiresText, "field 'expiresText'", NomNomTextView.class);
        target.backExpiresText = Utils.findRequiredViewAsType(source, R.id.backExpiresText, "field 'backExpiresText'", NomNomTextView.class);

        // Like termsLayout, descriptionLayout needs no cast. Once hideEmptyDescription hides it, a
        // gone view simply receives no taps.
        descriptionLayoutView = target.descriptionLayout = Utils.findRequiredView(source, R.id.descriptionLayout, "field 'descriptionLayout' and method 'onDescriptionClick'");
        descriptionLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDescriptionClick();
            }
        });

        target.tooltipView = Utils.findRequiredViewAsType(source, R.id.tooltipView, "field 'tooltipView'", ToolTipRelativeLayout.class);
        target.metaContainer = Utils.findRequiredViewAsType(source, R.id.metaContainer, "field 'metaContainer'", RelativeLayout.class);
        target.dealTypeImg = Utils.findRequiredViewAsType(source, R.id.dealTypeImg, "field 'dealTypeImg'", ImageView.class);
        target.dealTypeText = Utils.findRequiredViewAsType(source, R.id.dealTypeText, "field 'dealTypeText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.backTopBtn, "field 'backTopBtn' and method 'onBackTopButtonClick'");
        target.backTopBtn = Utils.castView(view, R.id.backTopBtn, "field 'backTopBtn'", ImageView.class);
        backTopBtnView = view;
        backTopBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackTopButtonClick();
            }
        });

        // This view and the two below are found only for their click handlers; no fragment field
        // receives them.
        locationLayoutView = Utils.findRequiredView(source, R.id.locationLayout, "method 'onParticipatingLocationClick'");
        locationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onParticipatingLocationClick();
            }
        });

        // topBtn and additionalDetailsText both call flipCard, which ignores the tap while the
        // back is already showing.
        topBtnView = Utils.findRequiredView(source, R.id.topBtn, "method 'flipCard'");
        topBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.flipCard();
            }
        });

        additionalDetailsTextView = Utils.findRequiredView(source, R.id.additionalDetailsText, "method 'flipCard'");
        additionalDetailsTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.flipCard();
            }
        });

    }

    /**
     * Clears every bound field and listener. It may be called only once.
     */
    @Override
    public void unbind() {
        DealRewardDetailFragment target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the views of a destroyed
        // layout.
        target.rewardImage = null;
        target.backRewardImage = null;
        target.rewardName = null;
        target.backRewardName = null;
        target.purchaseBtnText = null;
        target.backPurchaseBtnText = null;
        target.progressBar = null;
        target.successImage = null;
        target.lockImage = null;
        target.backLockImage = null;
        target.barCode = null;
        target.backBarCode = null;
        target.pointsText = null;
        target.helperText = null;
        target.backHelperText = null;
        target.purchaseBtn = null;
        target.backPurchaseBtn = null;
        target.backPurchaseBtnTop = null;
        target.purchaseBtnTop = null;
        target.backCardView = null;
        target.frontCardView = null;
        target.container = null;
        target.termsLayout = null;
        target.expiresText = null;
        target.backExpiresText = null;
        target.descriptionLayout = null;
        target.tooltipView = null;
        target.metaContainer = null;
        target.dealTypeImg = null;
        target.dealTypeText = null;
        target.backTopBtn = null;

        // Each listener is removed because each anonymous listener captures target. A view kept
        // alive elsewhere would otherwise still hold the fragment.
        purchaseBtnView.setOnClickListener(null);
        purchaseBtnView = null;
        backPurchaseBtnView.setOnClickListener(null);
        backPurchaseBtnView = null;
        termsLayoutView.setOnClickListener(null);
        termsLayoutView = null;
        descriptionLayoutView.setOnClickListener(null);
        descriptionLayoutView = null;
        backTopBtnView.setOnClickListener(null);
        backTopBtnView = null;
        locationLayoutView.setOnClickListener(null);
        locationLayoutView = null;
        topBtnView.setOnClickListener(null);
        topBtnView = null;
        additionalDetailsTextView.setOnClickListener(null);
        additionalDetailsTextView = null;

    }
}
