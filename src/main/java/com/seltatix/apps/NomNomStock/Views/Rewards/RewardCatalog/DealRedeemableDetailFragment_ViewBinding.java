/*
 * Connects the fragment's annotated fields and click handlers to the views of an inflated layout.
 * The constructor looks up each view by id in source, stores it in the matching target field, and
 * installs a listener that calls the matching fragment method on each clickable view. Clickable
 * views are also referenced here so that unbind can detach their listeners later. unbind clears
 * every target field and listener and may run only once; a second call throws.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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

public class DealRedeemableDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls this reference, which also marks the binding as
   * cleared.
   */
  private DealRedeemableDetailFragment target;

  /**
   * One reference per view given a listener, so unbind can remove exactly those listeners. topBtn,
   * additionalDetailsText, descriptionLayout and locationLayout have no fragment field, so these
   * are their only references.
   */
  private View purchaseBtnView;
  private View backPurchaseBtnView;
  private View backTopBtnView;
  private View termsLayoutView;
  private View topBtnView;
  private View additionalDetailsTextView;
  private View descriptionLayoutView;
  private View locationLayoutView;

  /**
   * View lookup and listener setup touch views, so they run on the main thread.
   */
  @UiThread
  public DealRedeemableDetailFragment_ViewBinding(final DealRedeemableDetailFragment target,
      View source) {
    this.target = target;

    // A reused holder for each view that gets a listener, whether or not it also fills a field.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.rewardImage = Utils.findRequiredViewAsType(source, R.id.rewardImage, "field 'rewardImage'", NomNomImageView.class);
    target.backRewardImage = Utils.findRequiredViewAsType(source, R.id.backRewardImage, "field 'backRewardImage'", NomNomImageView.class);
    target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", NomNomTextView.class);
    target.backRewardName = Utils.findRequiredViewAsType(source, R.id.backRewardName, "field 'backRewardName'", NomNomTextView.class);
    target.purchaseBtnText = Utils.findRequiredViewAsType(source, R.id.purchaseBtnText, "field 'purchaseBtnText'", TextView.class);
    target.backPurchaseBtnText = Utils.findRequiredViewAsType(source, R.id.backPurchaseBtnText, "field 'backPurchaseBtnText'", TextView.class);
    // Looked up without a type because these fields are declared as plain View.
    target.purchaseBtnTop = Utils.findRequiredView(source, R.id.purchaseBtnTop, "field 'purchaseBtnTop'");
    target.backPurchaseBtnTop = Utils.findRequiredView(source, R.id.backPurchaseBtnTop, "field 'backPurchaseBtnTop'");
    // The description names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.purchaseBtn, "field 'purchaseBtn' and method 'purchaseButtonPressed'");
    target.purchaseBtn = view;
    purchaseBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not open the
    // orders screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseButtonPressed();
      }
    });
    // Both purchase buttons route to the same fragment method.
    view = Utils.findRequiredView(source, R.id.backPurchaseBtn, "field 'backPurchaseBtn' and method 'purchaseButtonPressed'");
    target.backPurchaseBtn = view;
    backPurchaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseButtonPressed();
      }
    });
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lockImage, "field 'lockImage'", ImageView.class);
    target.backLockImage = Utils.findRequiredViewAsType(source, R.id.backLockImage, "field 'backLockImage'", ImageView.class);
    target.barCode = Utils.findRequiredViewAsType(source, R.id.barCode, "field 'barCode'", ImageView.class);
    target.backBarCode = Utils.findRequiredViewAsType(source, R.id.backBarCode, "field 'backBarCode'", ImageView.class);
    // Looked up untyped so the same reference can take a listener, then cast to ImageView for the
    // field; castView throws on a type mismatch.
    view = Utils.findRequiredView(source, R.id.backTopBtn, "field 'backTopBtn' and method 'onBackTopButtonClick'");
    target.backTopBtn = Utils.castView(view, R.id.backTopBtn, "field 'backTopBtn'", ImageView.class);
    backTopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTopButtonClick();
      }
    });
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.pointsText, "field 'pointsText'", TriangleLabelView.class);
    target.helperText = Utils.findRequiredViewAsType(source, R.id.helperText, "field 'helperText'", TextView.class);
    target.backHelperText = Utils.findRequiredViewAsType(source, R.id.backHelperText, "field 'backHelperText'", TextView.class);
    target.disclaimerMobileDeals = Utils.findRequiredViewAsType(source, R.id.disclaimerMobileDeals, "field 'disclaimerMobileDeals'", TextView.class);
    // The two faces are bound as plain View; the fragment only animates them and sets their
    // accessibility flags.
    target.backCardView = Utils.findRequiredView(source, R.id.backCardView, "field 'backCardView'");
    target.frontCardView = Utils.findRequiredView(source, R.id.frontCardView, "field 'frontCardView'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // The terms row is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.termsLayout, "field 'termsLayout' and method 'onTermsAndConditionsClick'");
    target.termsLayout = view;
    termsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClick();
      }
    });
    target.expiresText = Utils.findRequiredViewAsType(source, R.id.expiresText, "field 'expiresText'", NomNomTextView.class);
    target.backExpiresText = Utils.findRequiredViewAsType(source, R.id.backExpiresText, "field 'backExpiresText'", NomNomTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.successImage = Utils.findRequiredViewAsType(source, R.id.successImage, "field 'successImage'", ImageView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
    target.backProgressBar = Utils.findRequiredViewAsType(source, R.id.backProgressBar, "field 'backProgressBar'", ProgressBar.class);
    target.backSuccessImage = Utils.findRequiredViewAsType(source, R.id.backSuccessImage, "field 'backSuccessImage'", ImageView.class);
    target.backErrorImage = Utils.findRequiredViewAsType(source, R.id.backErrorImage, "field 'backErrorImage'", ImageView.class);
    target.tooltipView = Utils.findRequiredViewAsType(source, R.id.tooltipView, "field 'tooltipView'", ToolTipRelativeLayout.class);
    target.metaContainer = Utils.findRequiredViewAsType(source, R.id.metaContainer, "field 'metaContainer'", RelativeLayout.class);
    target.dealTypeImg = Utils.findRequiredViewAsType(source, R.id.dealTypeImg, "field 'dealTypeImg'", ImageView.class);
    target.dealTypeText = Utils.findRequiredViewAsType(source, R.id.dealTypeText, "field 'dealTypeText'", TextView.class);
    // topBtn and additionalDetailsText fill no field, and both call flipCard, whose isFlipped
    // guard ignores them while the back is showing.
    view = Utils.findRequiredView(source, R.id.topBtn, "method 'flipCard'");
    topBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.additionalDetailsText, "method 'flipCard'");
    additionalDetailsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipCard();
      }
    });
    // The description row opens the reward's description text.
    view = Utils.findRequiredView(source, R.id.descriptionLayout, "method 'onDescriptionClick'");
    descriptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClick();
      }
    });
    // The participating-locations row opens the store selector.
    view = Utils.findRequiredView(source, R.id.locationLayout, "method 'onParticipatingLocationClick'");
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParticipatingLocationClick();
      }
    });
  }

  /**
   * Subclasses that override this must call it, so that every field and listener is still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealRedeemableDetailFragment target = this.target;
    // A second unbind fails loudly, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a repeat call is caught even if a later step throws.
    this.target = null;

    // Dropping the view references lets the layout be reclaimed while the fragment object itself
    // remains.
    target.rewardImage = null;
    target.backRewardImage = null;
    target.rewardName = null;
    target.backRewardName = null;
    target.purchaseBtnText = null;
    target.backPurchaseBtnText = null;
    target.purchaseBtnTop = null;
    target.backPurchaseBtnTop = null;
    target.purchaseBtn = null;
    target.backPurchaseBtn = null;
    target.lockImage = null;
    target.backLockImage = null;
    target.barCode = null;
    target.backBarCode = null;
    target.backTopBtn = null;
    target.pointsText = null;
    target.helperText = null;
    target.backHelperText = null;
    target.disclaimerMobileDeals = null;
    target.backCardView = null;
    target.frontCardView = null;
    target.container = null;
    target.termsLayout = null;
    target.expiresText = null;
    target.backExpiresText = null;
    target.progressBar = null;
    target.successImage = null;
    target.errorImage = null;
    target.backProgressBar = null;
    target.backSuccessImage = null;
    target.backErrorImage = null;
    target.tooltipView = null;
    target.metaContainer = null;
    target.dealTypeImg = null;
    target.dealTypeText = null;

    // Each listener captures target, so removing them stops the views from keeping the fragment
    // reachable.
    purchaseBtnView.setOnClickListener(null);
    purchaseBtnView = null;
    backPurchaseBtnView.setOnClickListener(null);
    backPurchaseBtnView = null;
    backTopBtnView.setOnClickListener(null);
    backTopBtnView = null;
    termsLayoutView.setOnClickListener(null);
    termsLayoutView = null;
    topBtnView.setOnClickListener(null);
    topBtnView = null;
    additionalDetailsTextView.setOnClickListener(null);
    additionalDetailsTextView = null;
    descriptionLayoutView.setOnClickListener(null);
    descriptionLayoutView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
  }
}
