/*
 * Connects DealRichMessageDetailFragment's view fields and click handlers to views in the inflated
 * layout. The constructor looks up each view by id through ButterKnife's Utils, which throws with
 * the quoted field or method name when an id is missing or the view has the wrong type, assigns
 * the results to the fragment's package-private fields and attaches DebouncingOnClickListener
 * wrappers that call the fragment's methods. It keeps each clickable view itself so unbind can
 * detach its listener. unbind works once: it nulls every field and listener it set, and a second
 * call throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DealRichMessageDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private DealRichMessageDetailFragment target;

    private View additionalDetailsTextView;
    private View backTopBtnView;
    private View termsLayoutView;
    private View descriptionLayoutView;
    private View purchaseBtnView;
    private View backPurchaseBtnView;
    private View topBtnView;

    /**
     * target is final so the anonymous listeners can capture it; source must be the root that
     * contains every id looked up below, or the first missing one throws.
     */
    public DealRichMessageDetailFragment_ViewBinding(final DealRichMessageDetailFragment target, View source) {
        this.target = target;

        target.rewardImage = Utils.findRequiredViewAsType(source, R.id.rewardImage, "field 'rewardImage'", NomNomImageView.class);
        target.backRewardImage = Utils.findRequiredViewAsType(source, R.id.backRewardImage, "field 'backRewardImage'", NomNomImageView.class);
        target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", NomNomTextView.class);
        target.backRewardName = Utils.findRequiredViewAsType(source, R.id.backRewardName, "field 'backRewardName'", NomNomTextView.class);
        target.purchaseBtnText = Utils.findRequiredViewAsType(source, R.id.purchaseBtnText, "field 'purchaseBtnText'", TextView.class);
        target.backPurchaseBtnText = Utils.findRequiredViewAsType(source, R.id.backPurchaseBtnText, "field 'backPurchaseBtnText'", TextView.class);
        target.lockImage = Utils.findRequiredViewAsType(source, R.id.lockImage, "field 'lockImage'", ImageView.class);
        target.backLockImage = Utils.findRequiredViewAsType(source, R.id.backLockImage, "field 'backLockImage'", ImageView.class);
        target.barCode = Utils.findRequiredViewAsType(source, R.id.barCode, "field 'barCode'", ImageView.class);
        target.backBarCode = Utils.findRequiredViewAsType(source, R.id.backBarCode, "field 'backBarCode'", ImageView.class);
        target.pointsText = Utils.findRequiredViewAsType(source, R.id.pointsText, "field 'pointsText'", TriangleLabelView.class);
        target.helperText = Utils.findRequiredViewAsType(source, R.id.helperText, "field 'helperText'", TextView.class);
        target.backHelperText = Utils.findRequiredViewAsType(source, R.id.backHelperText, "field 'backHelperText'", TextView.class);
        target.backCardView = Utils.findRequiredView(source, R.id.backCardView, "field 'backCardView'");
        target.frontCardView = Utils.findRequiredView(source, R.id.frontCardView, "field 'frontCardView'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        // termsLayout is both a fragment field and a click target, so one lookup fills the
        // fragment field and the local kept for unbind; the description string names both uses so
        // a lookup error points at either.
        termsLayoutView = target.termsLayout = Utils.findRequiredView(source, R.id.termsLayout, "field 'termsLayout' and method 'onTermsAndConditionsClick'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has run
        // again after the previous one, so a fast double tap runs the handler once.
        termsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTermsAndConditionsClick();
            }
        });

        target.expiresText = Utils.findRequiredViewAsType(source, R.id.expiresText, "field 'expiresText'", NomNomTextView.class);
        target.backExpiresText = Utils.findRequiredViewAsType(source, R.id.backExpiresText, "field 'backExpiresText'", NomNomTextView.class);
        // The view is found once as a plain View for the listener, then castView checks it is a
        // LinearLayout before it is stored in the fragment field.
        purchaseBtnView = Utils.findRequiredView(source, R.id.purchaseBtn, "field 'purchaseBtn' and method 'purchaseButtonPressed'");
        target.purchaseBtn = Utils.castView(purchaseBtnView, R.id.purchaseBtn, "field 'purchaseBtn'", LinearLayout.class);
        purchaseBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.purchaseButtonPressed();
            }
        });

        // Both purchase buttons route to the same purchaseButtonPressed method, so the front and
        // back faces behave alike.
        backPurchaseBtnView = Utils.findRequiredView(source, R.id.backPurchaseBtn, "field 'backPurchaseBtn' and method 'purchaseButtonPressed'");
        target.backPurchaseBtn = Utils.castView(backPurchaseBtnView, R.id.backPurchaseBtn, "field 'backPurchaseBtn'", LinearLayout.class);
        backPurchaseBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.purchaseButtonPressed();
            }
        });

        target.backPurchaseBtnTop = Utils.findRequiredViewAsType(source, R.id.backPurchaseBtnTop, "field 'backPurchaseBtnTop'", ImageView.class);
        target.purchaseBtnTop = Utils.findRequiredViewAsType(source, R.id.purchaseBtnTop, "field 'purchaseBtnTop'", ImageView.class);
        target.locationLayout = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout'");
        target.tooltipView = Utils.findRequiredViewAsType(source, R.id.tooltipView, "field 'tooltipView'", ToolTipRelativeLayout.class);
        // The fragment has no field for the description row, only a handler, so the view is kept
        // here alone for unbind.
        descriptionLayoutView = Utils.findRequiredView(source, R.id.descriptionLayout, "method 'onDescriptionClick'");
        descriptionLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDescriptionClick();
            }
        });

        // topBtn and additionalDetailsText both call flipCard; its isFlipped check makes a tap
        // while already flipped do nothing.
        topBtnView = Utils.findRequiredView(source, R.id.topBtn, "method 'flipCard'");
        topBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.flipCard();
            }
        });

        additionalDetailsTextView = Utils.findRequiredView(source, R.id.additionalDetailsText, "method 'flipCard'");
        additionalDetailsTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.flipCard();
            }
        });

        backTopBtnView = Utils.findRequiredView(source, R.id.backTopBtn, "method 'onBackTopButtonClick'");
        backTopBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackTopButtonClick();
            }
        });

    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first means a second unbind sees null
        // and throws instead of clearing twice.
        DealRichMessageDetailFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After these assignments the fragment holds no reference to any bound view; fragment
            // code that touches these fields later gets null.
            target.rewardImage = null;
            target.backRewardImage = null;
            target.rewardName = null;
            target.backRewardName = null;
            target.purchaseBtnText = null;
            target.backPurchaseBtnText = null;
            target.lockImage = null;
            target.backLockImage = null;
            target.barCode = null;
            target.backBarCode = null;
            target.pointsText = null;
            target.helperText = null;
            target.backHelperText = null;
            target.backCardView = null;
            target.frontCardView = null;
            target.container = null;
            target.termsLayout = null;
            target.expiresText = null;
            target.backExpiresText = null;
            target.purchaseBtn = null;
            target.backPurchaseBtn = null;
            target.backPurchaseBtnTop = null;
            target.purchaseBtnTop = null;
            target.locationLayout = null;
            target.tooltipView = null;
            // Removing each listener drops the view's reference to the anonymous listener, which
            // captures the fragment, before the kept view is released.
            termsLayoutView.setOnClickListener(null);
            termsLayoutView = null;
            purchaseBtnView.setOnClickListener(null);
            purchaseBtnView = null;
            backPurchaseBtnView.setOnClickListener(null);
            backPurchaseBtnView = null;
            descriptionLayoutView.setOnClickListener(null);
            descriptionLayoutView = null;
            topBtnView.setOnClickListener(null);
            topBtnView = null;
            additionalDetailsTextView.setOnClickListener(null);
            additionalDetailsTextView = null;
            backTopBtnView.setOnClickListener(null);
            backTopBtnView = null;
        }
    }
}
