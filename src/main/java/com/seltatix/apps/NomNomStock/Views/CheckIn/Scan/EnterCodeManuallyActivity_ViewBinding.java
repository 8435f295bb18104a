/*
 * Connects the done button in the inflated layout to EnterCodeManuallyActivity.onViewClicked and
 * removes that link again in unbind; construction fails if the layout has no view with the doneBtn
 * id.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn.Scan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class EnterCodeManuallyActivity_ViewBinding implements Unbinder {
  private EnterCodeManuallyActivity target;

  private View viewDoneBtn;

  public EnterCodeManuallyActivity_ViewBinding(final EnterCodeManuallyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    viewDoneBtn = view;
    // The listener is debounced, so closely spaced taps do not each call the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  
  @Override
  public void unbind() {
    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
  }
}
