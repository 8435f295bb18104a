/*
 * Wires the views of an inflated ITP reward card to ITPStoreRewardViewHolder, in the ButterKnife
 * binding pattern. The constructor assigns three view fields and sends clicks on two separate
 * views to the holder's additionalDetailsText. unbind reverses this once, clearing the fields and
 * the listeners.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ITPStoreRewardViewHolder_ViewBinding implements Unbinder {
  private ITPStoreRewardViewHolder target;

  private View additionalDetailsTextView;

  private View flipIconView;

  public ITPStoreRewardViewHolder_ViewBinding(ITPStoreRewardViewHolder target, View source) {
    this.target = target;

    View view;
    // The "required" lookup throws if the layout lacks the id or the view has the wrong type, so a
    // broken layout fails when binding.
    target.backRewardImage = Utils.findRequiredViewAsType(
        source, R.id.backRewardImage, "field 'backRewardImage'", NomNomImageView.class);
    target.backRewardName = Utils.findRequiredViewAsType(
        source, R.id.backRewardName, "field 'backRewardName'", NomNomTextView.class);
    target.qrCode = Utils.findRequiredViewAsType(
        source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.additionalDetailsText, "method 'additionalDetailsText'");
    additionalDetailsTextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not flip the card
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.additionalDetailsText();
      }
    });
    // The flip icon sends its clicks to the same method as the details text, so both tap targets
    // flip the card.
    view = Utils.findRequiredView(source, R.id.flipIcon, "method 'additionalDetailsText'");
    flipIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.additionalDetailsText();
      }
    });
  }

  @Override
  public void unbind() {
    ITPStoreRewardViewHolder target = this.target;
    // The target is cleared before anything else, so a second unbind fails fast instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRewardImage = null;
    target.backRewardName = null;
    target.qrCode = null;

    // The listeners are detached so the views no longer hold references to the target's callbacks.
    additionalDetailsTextView.setOnClickListener(null);
    additionalDetailsTextView = null;
    flipIconView.setOnClickListener(null);
    flipIconView = null;
  }
}
