/*
 * Connects DealRewardFragment's view fields and click methods to the views of its inflated layout.
 * The constructor looks up each id in the source view, casts it to the field's type and assigns
 * it; for clickable ids it installs a debouncing listener that calls the matching fragment method,
 * and keeps that view in a field of its own. unbind reverses this, nulling every view field on the
 * fragment and removing every listener, and may be called only once.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomButton;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class DealRewardFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private DealRewardFragment target;

    /**
     * Views that carry click listeners, kept so unbind can remove each listener; termsLayout,
     * topBtn and additionalDetailsText have no matching fragment field and are reachable only
     * through these.
     */
    private View redeemButtonView;
    private View backTopBtnView;
    private View descriptionLayoutView;
    private View locationLayoutView;
    private View termsLayoutView;
    private View topBtnView;
    private View additionalDetailsTextView;

    public DealRewardFragment_ViewBinding(final DealRewardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing from the layout or the view has the wrong type.
        target.rewardImage = Utils.findRequiredViewAsType(source, R.id.rewardImage, "field 'rewardImage'", NomNomImageView.class);
        target.backRewardImage = Utils.findRequiredViewAsType(source, R.id.backRewardImage, "field 'backRewardImage'", NomNomImageView.class);
        target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", NomNomTextView.class);
        target.backRewardName = Utils.findRequiredViewAsType(source, R.id.backRewardName, "field 'backRewardName'", NomNomTextView.class);

        View view;

        // The redeem button is both a field and a click target, so the lookup and the cast are
        // split to reuse the same view for the listener.
        view = Utils.findRequiredView(source, R.id.redeemButton, "field 'redeemButton' and method 'redeemButtonPressed'");
        target.redeemButton = Utils.castView(view, R.id.redeemButton, "field 'redeemButton'", NomNomButton.class);
        redeemButtonView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // posted back, so a double tap does not run redeemButtonPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.redeemButtonPressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.backTopBtn, "field 'backTopBtn' and method 'onBackTopButtonClick'");
        target.backTopBtn = Utils.castView(view, R.id.backTopBtn, "field 'backTopBtn'", ImageView.class);
        backTopBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onBackTopButtonClick();
            }
        });

        target.backCardView = Utils.findRequiredView(source, R.id.backCardView, "field 'backCardView'");
        target.frontCardView = Utils.findRequiredViewAsType(source, R.id.frontCardView, "field 'frontCardView'", RelativeLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.expiresText = Utils.findRequiredViewAsType(source, R.id.expiresText, "field 'expiresText'", NomNomTextView.class);
        target.backExpiresText = Utils.findRequiredViewAsType(source, R.id.backExpiresText, "field 'backExpiresText'", NomNomTextView.class);
        
        // descriptionLayout stays clickable even when setupDescription hides it, but a hidden view
        // receives no taps.
        view = Utils.findRequiredView(source, R.id.descriptionLayout, "field 'descriptionLayout' and method 'onDescriptionClick'");
        target.descriptionLayout = view;
        descriptionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onDescriptionClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onParticipatingLocationClick'");
        target.locationLayout = view;
        locationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onParticipatingLocationClick();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.loadingMessage = Utils.findRequiredViewAsType(source, R.id.loadingMessage, "field 'loadingMessage'", TextView.class);
        target.redeemDetails = Utils.findRequiredView(source, R.id.redeemDetails, "field 'redeemDetails'");
        target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
        target.errorIndicator = Utils.findRequiredViewAsType(source, R.id.errorIndicator, "field 'errorIndicator'", TextView.class);
        target.redeemDetail1 = Utils.findRequiredViewAsType(source, R.id.redeemDetail1, "field 'redeemDetail1'", TextView.class);
        target.redeemDetail2 = Utils.findRequiredViewAsType(source, R.id.redeemDetail2, "field 'redeemDetail2'", TextView.class);
        target.redeemDetail3 = Utils.findRequiredViewAsType(source, R.id.redeemDetail3, "field 'redeemDetail3'", TextView.class);
        target.notInTexas = Utils.findRequiredViewAsType(source, R.id.notInTexas, "field 'notInTexas'", TextView.class);
        target.metaContainer = Utils.findRequiredViewAsType(source, R.id.metaContainer, "field 'metaContainer'", RelativeLayout.class);
        target.dealTypeImg = Utils.findRequiredViewAsType(source, R.id.dealTypeImg, "field 'dealTypeImg'", ImageView.class);
        target.dealTypeText = Utils.findRequiredViewAsType(source, R.id.dealTypeText, "field 'dealTypeText'", TextView.class);

        // Only the click method is bound here; the fragment holds no field for this view.
        view = Utils.findRequiredView(source, R.id.termsLayout, "method 'onTermsAndConditionsClick'");
        termsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTermsAndConditionsClick();
            }
        });

        // Both topBtn and additionalDetailsText call flipCard, whose isFlipped check makes a tap
        // on the second one harmless once the card is already flipped.
        view = Utils.findRequiredView(source, R.id.topBtn, "method 'flipCard'");
        topBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.flipCard();
            }
        });

        view = Utils.findRequiredView(source, R.id.additionalDetailsText, "method 'flipCard'");
        additionalDetailsTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.flipCard();
            }
        });
    }

    /**
     * Throws on a second call because target is nulled first; afterwards the fragment's view
     * fields are null, so any later use of them would fail.
     */
    @Override
    public void unbind() {
        DealRewardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rewardImage = null;
        target.backRewardImage = null;
        target.rewardName = null;
        target.backRewardName = null;
        target.redeemButton = null;
        target.backTopBtn = null;
        target.backCardView = null;
        target.frontCardView = null;
        target.container = null;
        target.expiresText = null;
        target.backExpiresText = null;
        target.descriptionLayout = null;
        target.locationLayout = null;
        target.progressBar = null;
        target.loadingMessage = null;
        target.redeemDetails = null;
        target.errorImage = null;
        target.errorIndicator = null;
        target.redeemDetail1 = null;
        target.redeemDetail2 = null;
        target.redeemDetail3 = null;
        target.notInTexas = null;
        target.metaContainer = null;
        target.dealTypeImg = null;
        target.dealTypeText = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // anonymous listeners that reference the fragment.
        redeemButtonView.setOnClickListener(null);
        redeemButtonView = null;
        backTopBtnView.setOnClickListener(null);
        backTopBtnView = null;
        descriptionLayoutView.setOnClickListener(null);
        descriptionLayoutView = null;
        locationLayoutView.setOnClickListener(null);
        locationLayoutView = null;
        termsLayoutView.setOnClickListener(null);
        termsLayoutView = null;
        topBtnView.setOnClickListener(null);
        topBtnView = null;
        additionalDetailsTextView.setOnClickListener(null);
        additionalDetailsTextView = null;
    }
}
