/*
 * Fills OnBoardingActivity's annotated view fields from the inflated layout and wires four
 * clickable views to its handler methods, then undoes all of it in unbind. The constructor looks
 * up each view by id and keeps the clickable ones, so unbind can detach their listeners. The
 * fields can be used only after ButterKnife.bind has run this constructor in onCreate.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.NomNomUISDK.Views.viewpagerindicator.CirclePageIndicator;
import com.seltatix.apps.NomNomStock.R;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as released.
   */
  private OnBoardingActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View doneButtonView;

  private View nextButtonView;

  private View previousButtonView;

  private View buttonView;

  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.parentContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.parentContainer, "field 'parentContainer'", RelativeLayout.class);
    target.circlePageIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'doneClicked'");
    target.doneButton = butterknife.internal.Utils.castView(view, R.id.doneButton, "field 'doneButton'", NomNomTextView.class);
    doneButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on Done calls
    // doneClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextClicked'");
    target.nextButton = butterknife.internal.Utils.castView(view, R.id.nextButton, "field 'nextButton'", NomNomTextView.class);
    nextButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.previousButton, "field 'previousButton' and method 'previousClicked'");
    target.previousButton = butterknife.internal.Utils.castView(view, R.id.previousButton, "field 'previousButton'", NomNomTextView.class);
    previousButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousClicked();
      }
    });
    target.descriptionText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", NomNomTextView.class);
    target.headingText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.headingText, "field 'headingText'", NomNomTextView.class);
    // This view is both the button field and the source for onClick(View); the clicked view is
    // passed through to the handler.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = butterknife.internal.Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottomText, "field 'bottomText'", TextView.class);
  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.parentContainer = null;
    target.circlePageIndicator = null;
    target.doneButton = null;
    target.nextButton = null;
    target.previousButton = null;
    target.descriptionText = null;
    target.headingText = null;
    target.button = null;
    target.bottomText = null;

    // Removing the listeners stops the views from referencing the activity through their click
    // handlers.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
