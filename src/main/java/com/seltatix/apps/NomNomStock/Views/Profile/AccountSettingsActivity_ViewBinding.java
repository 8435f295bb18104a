/*
 * Connects AccountSettingsActivity's fields to the views in its layout and wires three click
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id and casts
 * it. A missing or wrongly typed view makes the lookup throw, with the field or method named in
 * the message. unbind can run only once: it clears every field and listener, and a second call
 * throws.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
  private AccountSettingsActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View birthdayView;

  private View saveButtonView;

  private View changePasswordView;

  public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", MaterialEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", MaterialEditText.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'showBirthdayDialog'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", MaterialEditText.class);
    birthdayView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a double tap on the birthday field opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthdayDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // A click on the save button goes to onClick, which starts validation and the save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.birthdayLock = Utils.findRequiredViewAsType(source, R.id.birthdaylock, "field 'birthdayLock'", ImageView.class);
    target.pushNotifications = Utils.findRequiredViewAsType(source, R.id.pushNotifications, "field 'pushNotifications'", CheckBox.class);
    target.emailSubscription = Utils.findRequiredViewAsType(source, R.id.emailSubscription, "field 'emailSubscription'", CheckBox.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", TextView.class);
    target.notText = Utils.findRequiredViewAsType(source, R.id.notText, "field 'notText'", TextView.class);
    target.phonelock = Utils.findRequiredViewAsType(source, R.id.phonelock, "field 'phonelock'", ImageView.class);
    target.zipCode = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'zipCode'", MaterialEditText.class);
    // This view is looked up only to attach its click listener, and no activity field stores it.
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingsActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstName = null;
    target.lastName = null;
    target.emailAddress = null;
    target.phoneNumber = null;
    target.birthday = null;
    target.saveButton = null;
    target.birthdayLock = null;
    target.pushNotifications = null;
    target.emailSubscription = null;
    target.emailText = null;
    target.notText = null;
    target.phonelock = null;
    target.zipCode = null;

    // Removing the listeners stops the views from holding these anonymous listeners, which
    // reference the activity.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;

    this.target = null;
  }
}
