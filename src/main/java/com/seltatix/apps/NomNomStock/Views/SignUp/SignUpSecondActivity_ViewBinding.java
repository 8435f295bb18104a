/*
 * Connects SignUpSecondActivity to its layout: the constructor finds each required view under
 * source by id, casts it to the field's type and assigns it to the activity. Four of those views
 * (birthday, nextBtn, show and selectFavLayout) also get a DebouncingOnClickListener that calls
 * the matching activity method. They are kept here so that unbind can detach them. unbind clears
 * every field and listener and may be called only once.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;

public class SignUpSecondActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private SignUpSecondActivity target;

  /**
   * Click targets are kept only so that unbind can remove their listeners.
   */
  private View birthdayView;

  private View nextButtonView;

  private View showPasswordView;

  private View selectFavView;

  public SignUpSecondActivity_ViewBinding(final SignUpSecondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another type, so a layout mismatch surfaces at bind time.
    target.passwordLabel = Utils.findRequiredViewAsType(source, R.id.passwordLabel, "field 'passwordLabel'", CustomTextInputLayout.class);
    target.birthdayLabel = Utils.findRequiredViewAsType(source, R.id.birthdayLabel, "field 'birthdayLabel'", CustomTextInputLayout.class);
    target.emailSubscription = Utils.findRequiredViewAsType(source, R.id.emailSubscription, "field 'emailSubscription'", CheckBox.class);
    // The birthday field also acts as a button: its view is fetched once, cast for the field and
    // wired to showBirthdayDialog.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'showBirthdayDialog'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", MaterialEditText.class);
    birthdayView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive right after one it has handled,
    // so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthdayDialog();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextButton' and method 'onNextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextBtn, "field 'nextButton'", RelativeLayout.class);
    nextButtonView = view;
    // Taps on nextBtn go to onNextButtonClick, which is reached only while the activity keeps the
    // button clickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    target.relPrefOne = Utils.findRequiredViewAsType(source, R.id.relPrefOne, "field 'relPrefOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show, "field 'show' and method 'showPassword'");
    target.show = Utils.castView(view, R.id.show, "field 'show'", TextView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.successImage = Utils.findRequiredViewAsType(source, R.id.successImage, "field 'successImage'", ImageView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
    target.pushNotifications = Utils.findRequiredViewAsType(source, R.id.pushNotifications, "field 'pushNotifications'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.selectFavLayout, "field 'selectFavLayout' and method 'showStoresForFavLocation'");
    target.selectFavLayout = Utils.castView(view, R.id.selectFavLayout, "field 'selectFavLayout'", RelativeLayout.class);
    selectFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStoresForFavLocation();
      }
    });
    target.selectFavText = Utils.findRequiredViewAsType(source, R.id.selectFavText, "field 'selectFavText'", TextView.class);
    target.selectFavTextTitle = Utils.findRequiredViewAsType(source, R.id.selectFavTextTitle, "field 'selectFavTextTitle'", TextView.class);
    target.requiredText = Utils.findRequiredViewAsType(source, R.id.requiredText, "field 'requiredText'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpSecondActivity target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so the views are not used after
    // unbinding.
    target.passwordLabel = null;
    target.birthdayLabel = null;
    target.emailSubscription = null;
    target.birthday = null;
    target.password = null;
    target.nextButton = null;
    target.relPrefOne = null;
    target.show = null;
    target.progressBar = null;
    target.successImage = null;
    target.errorImage = null;
    target.nextButtonText = null;
    target.pushNotifications = null;
    target.selectFavLayout = null;
    target.selectFavText = null;
    target.selectFavTextTitle = null;
    target.requiredText = null;

    // Listeners are removed from the saved click targets, because their callbacks would otherwise
    // still reference target.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    selectFavView.setOnClickListener(null);
    selectFavView = null;
  }
}
