/*
 * Wires the views of an inflated non-ITP reward card to NonITPStoreRewardViewHolder, in the
 * ButterKnife binding pattern. The constructor assigns five view fields, including the countdown
 * text and the animation, and sends clicks on two separate views to the holder's
 * additionalDetailsText. unbind reverses this once, clearing the fields and the listeners.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NonITPStoreRewardViewHolder_ViewBinding implements Unbinder {
  private NonITPStoreRewardViewHolder target;

  private View additionalDetailsTextView;

  private View flipIconView;

  public NonITPStoreRewardViewHolder_ViewBinding(NonITPStoreRewardViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type. The
    // holder's timer writes to dealExpTime, so that view has to exist.
    target.backRewardImage = Utils.findRequiredViewAsType(
        source, R.id.backRewardImage, "field 'backRewardImage'", NomNomImageView.class);
    target.backRewardName = Utils.findRequiredViewAsType(
        source, R.id.backRewardName, "field 'backRewardName'", NomNomTextView.class);
    target.rewardNumber = Utils.findRequiredViewAsType(
        source, R.id.rewardNumber, "field 'rewardNumber'", NomNomTextView.class);
    target.dealExpTime = Utils.findRequiredViewAsType(
        source, R.id.dealExpTime, "field 'dealExpTime'", NomNomTextView.class);
    target.lottieAnimation = Utils.findRequiredViewAsType(
        source, R.id.lottieAnimation, "field 'lottieAnimation'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.additionalDetailsText, "method 'additionalDetailsText'");
    additionalDetailsTextView = view;
    // The debouncing listener ignores rapid repeat taps, which keeps a quick double tap from
    // flipping the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.additionalDetailsText();
      }
    });
    // The flip icon and the details text both call additionalDetailsText, so either one flips the
    // card.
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
    NonITPStoreRewardViewHolder target = this.target;
    // The target is set to null first, so a second unbind throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are set to null here. The holder's countdown timer is not stopped, so a
    // running timer should be stopped through stopTimer before or alongside this call.
    target.backRewardImage = null;
    target.backRewardName = null;
    target.rewardNumber = null;
    target.dealExpTime = null;
    target.lottieAnimation = null;

    // The listeners are detached so the views stop referring to the holder.
    additionalDetailsTextView.setOnClickListener(null);
    additionalDetailsTextView = null;
    flipIconView.setOnClickListener(null);
    flipIconView = null;
  }
}
