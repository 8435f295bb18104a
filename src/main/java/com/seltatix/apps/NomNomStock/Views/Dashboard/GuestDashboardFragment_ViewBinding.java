/*
 * Wires GuestDashboardFragment's description text and learn-more button fields plus three click
 * handlers: learn more, the app bar for the drawer toggle, and create account. Each click goes
 * through a debouncing listener that calls the fragment method directly. unbind detaches all three
 * listeners and drops the stored views, leaving the fragment's fields in place.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GuestDashboardFragment_ViewBinding implements Unbinder {
  private GuestDashboardFragment target;

  private View viewAppBarLayout;

  private View viewLearnMore;

  private View viewCreateAccount;

  public GuestDashboardFragment_ViewBinding(final GuestDashboardFragment target, View source) {
    this.target = target;

    View view;
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    // The learn-more view is looked up once and serves both as the learnMoreBtn field, after
    // castView checks that it is a Button, and as a click target.
    view = Utils.findRequiredView(source, R.id.learnMore, "field 'learnMoreBtn' and method 'learnMorePressed'");
    target.learnMoreBtn = Utils.castView(view, R.id.learnMore, "field 'learnMoreBtn'", Button.class);
    viewLearnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.learnMorePressed();
      }
    });
    // The app bar layout itself is the tap target for menuPressed.
    view = Utils.findRequiredView(source, R.id.app_bar_layout, "method 'menuPressed'");
    viewAppBarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.createAccount, "method 'signUp'");
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
  }

  
  @Override
  public void unbind() {
    viewLearnMore.setOnClickListener(null);
    viewLearnMore = null;
    viewAppBarLayout.setOnClickListener(null);
    viewAppBarLayout = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
  }
}
