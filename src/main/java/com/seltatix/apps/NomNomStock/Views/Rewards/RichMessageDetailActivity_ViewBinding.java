/*
 * Connects a RichMessageDetailActivity to its layout by finding the hero image, the three text
 * views and the call-to-action button in the source view. The constructor stores them in the
 * activity's fields and routes debounced button taps to ctaPressed. unbind works once: it nulls
 * those fields and removes the listener, and a second call throws.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class RichMessageDetailActivity_ViewBinding implements Unbinder {
  private RichMessageDetailActivity target;

  private View ctaButtonView;

  public RichMessageDetailActivity_ViewBinding(final RichMessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.heroImage = Utils.findRequiredViewAsType(source, R.id.heroImage, "field 'heroImage'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.messageTitle, "field 'messageTitle'", TextView.class);
    target.messageSubtitle = Utils.findRequiredViewAsType(source, R.id.messageSubtitle, "field 'messageSubtitle'", TextView.class);
    target.messageBody = Utils.findRequiredViewAsType(source, R.id.messageBody, "field 'messageBody'", TextView.class);
    // A missing id throws, and the message names both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.ctaButton, "field 'ctaButton' and method 'ctaPressed'");
    target.ctaButton = Utils.castView(view, R.id.ctaButton, "field 'ctaButton'", Button.class);
    // Held here so the listener can be removed after the activity's field is cleared.
    ctaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ctaPressed();
      }
    });
  }

  @Override
  public void unbind() {
    RichMessageDetailActivity target = this.target;
    // The target is cleared before the fields, so any later unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heroImage = null;
    target.messageTitle = null;
    target.messageSubtitle = null;
    target.messageBody = null;
    target.ctaButton = null;

    ctaButtonView.setOnClickListener(null);
    ctaButtonView = null;
  }
}
