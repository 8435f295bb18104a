/*
 * Attaches LegalActivity.onClick to the termsLayout, privacyPolicyLayout and accessibilityLayout
 * views. Each gets its own DebouncingOnClickListener, which passes the clicked view along so
 * onClick can switch on its id. No activity fields are set here. The three views are kept only so
 * that unbind can detach their listeners, and a second unbind throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class LegalActivity_ViewBinding implements Unbinder {
  private LegalActivity target;

  private View termsView;

  private View privacyPolicyView;

  private View accessibilityView;

  public LegalActivity_ViewBinding(LegalActivity target, View source) {
    this.target = target;

    // One local variable is reused for each of the three lookups, and the fields keep the lasting
    // references.
    View view;
    view = Utils.findRequiredView(source, R.id.termsLayout, "method 'onClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and its id picks the page in LegalActivity.onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyLayout, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessibilityLayout, "method 'onClick'");
    accessibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LegalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    termsView.setOnClickListener(null);
    termsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    accessibilityView.setOnClickListener(null);
    accessibilityView = null;
  }
}
