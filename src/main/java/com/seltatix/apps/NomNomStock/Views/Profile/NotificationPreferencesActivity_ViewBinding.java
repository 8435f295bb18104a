/*
 * Connects the profile activity's view fields to views in its layout and clears them again. The
 * constructor looks up each required view by id and expected type and assigns it to the activity.
 * unbind nulls those fields and drops the target.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class NotificationPreferencesActivity_ViewBinding implements Unbinder {
  private NotificationPreferencesActivity target;

  public NotificationPreferencesActivity_ViewBinding(NotificationPreferencesActivity target,
      View source) {
    this.target = target;

    target.pushNotifications = Utils.findRequiredViewAsType(source, R.id.pushNotifications, "field 'pushNotifications'", CheckBox.class);
    target.emailSubscription = Utils.findRequiredViewAsType(source, R.id.emailSubscription, "field 'emailSubscription'", CheckBox.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", TextView.class);
    target.notText = Utils.findRequiredViewAsType(source, R.id.notText, "field 'notText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationPreferencesActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushNotifications = null;
    target.emailSubscription = null;
    target.background = null;
    target.emailText = null;
    target.notText = null;
  }
}
