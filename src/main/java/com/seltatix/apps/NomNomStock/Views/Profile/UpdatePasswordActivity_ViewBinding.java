/*
 * Connects an UpdatePasswordActivity to its layout: the constructor finds each required view under
 * source, stores it in the activity's fields, and wires three views to the activity's
 * updatePassword, showOldPassword and showNewPassword methods. The clickable views are kept here
 * so unbind can remove their listeners. unbind clears every field it set and may run only once,
 * after which the activity holds none of these views.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UpdatePasswordActivity target;

  private View updateButtonView;

  private View showOldPasswordView;

  private View showNewPasswordView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * quoted text names the field and method in the error message.
   */
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", MaterialEditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.updateButton, "field 'updateButton' and method 'updatePassword'");
    target.updateButton = Utils.castView(view, R.id.updateButton, "field 'updateButton'", Button.class);
    updateButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not run updatePassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.updatePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.showOldPassword, "field 'showOldPassword' and method 'showOldPassword'");
    target.showOldPassword = Utils.castView(view, R.id.showOldPassword, "field 'showOldPassword'", TextView.class);
    showOldPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showOldPassword();
      }
    });
    target.oldPasswordLabel = Utils.findRequiredViewAsType(source, R.id.oldPasswordLabel, "field 'oldPasswordLabel'", CustomTextInputLayout.class);
    target.newPasswordLabel = Utils.findRequiredViewAsType(source, R.id.newPasswordLabel, "field 'newPasswordLabel'", CustomTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.showNewPassword, "field 'showNewPassword' and method 'showNewPassword'");
    target.showNewPassword = Utils.castView(view, R.id.showNewPassword, "field 'showNewPassword'", TextView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showNewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.updateButton = null;
    target.showOldPassword = null;
    target.oldPasswordLabel = null;
    target.newPasswordLabel = null;
    target.showNewPassword = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // final target parameter.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    showOldPasswordView.setOnClickListener(null);
    showOldPasswordView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
  }
}
