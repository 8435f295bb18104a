/*
 * Binds HelpAndFeedbackActivity's version label and gives each of the three entries its own
 * debouncing click listener, all routed to the shared onClick. The constructor stores each entry
 * view so that unbind can detach its listener. unbind clears the target reference first, so a
 * second call throws, then nulls the label field and releases each stored view.
 */
package com.seltatix.apps.NomNomStock.Views.Feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View tourAppView;

  private View contactUsView;

  private View faqsView;

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.buildNumber = Utils.findRequiredViewAsType(source, R.id.buildNumber, "field 'buildNumber'", TextView.class);
    // The entries are bound only for clicks, so they have no activity field, just a stored view
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tourApp, "method 'onClick'");
    tourAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so onClick can tell the entries apart by id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUs, "method 'onClick'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.faqs, "method 'onClick'");
    faqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buildNumber = null;

    // Each entry's listener is removed so none of them can call the activity after unbinding.
    tourAppView.setOnClickListener(null);
    tourAppView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    faqsView.setOnClickListener(null);
    faqsView = null;
  }
}
