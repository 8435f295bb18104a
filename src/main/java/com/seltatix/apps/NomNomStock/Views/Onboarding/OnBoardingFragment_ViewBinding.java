/*
 * Binds the fragment's imageView from its inflated view and clears it in unbind; unbinding twice
 * throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.seltatix.apps.NomNomStock.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  private OnBoardingFragment target;

  public OnBoardingFragment_ViewBinding(OnBoardingFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ImageView with this id.
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OnBoardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
