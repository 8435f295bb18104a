/*
 * Fills the six view fields of SocialReferralActivity from the given root and wires two click
 * targets, each through a DebouncingOnClickListener. The promoCode view calls onClickPromoCode,
 * and the shareBtn view calls onClick. promoCode is both a field and a click target, so it is
 * looked up once and then cast. shareBtn has no field and is kept only in shareView. unbind sets
 * every field to null, detaches both listeners, and throws IllegalStateException if it is called
 * twice.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class SocialReferralActivity_ViewBinding implements Unbinder {
  private SocialReferralActivity target;

  private View promoCodeView;

  private View shareView;

  public SocialReferralActivity_ViewBinding(SocialReferralActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing promoCode view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.promoCode, "field 'promoCode' and method 'onClickPromoCode'");
    target.promoCode = Utils.castView(view, R.id.promoCode, "field 'promoCode'", NomNomTextView.class);
    promoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPromoCode();
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", NomNomTextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.detailText, "field 'detailText'", NomNomTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.copiedPromoCode = Utils.findRequiredViewAsType(source, R.id.copiedPromoCode, "field 'copiedPromoCode'", NomNomTextView.class);
    // The view local is reused for shareBtn after the five field lookups. The share handler passes
    // no view to onClick.
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SocialReferralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoCode = null;
    target.headerText = null;
    target.detailText = null;
    target.imageView = null;
    target.background = null;
    target.copiedPromoCode = null;

    promoCodeView.setOnClickListener(null);
    promoCodeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
