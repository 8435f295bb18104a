/*
 * Collects a rating, a message and contact details, then submits them through FeedbackSubmitter.
 * onCreate binds the views, prefills fields from the session user, shows the name and phone fields
 * to guests, and registers this activity as the text and rating listener, so each edit or rating
 * change re-runs updateSendButton. Tapping send runs every validator, shows a loading dialog and
 * hands the submission to TaskRunner. Its callback then shows an error, or a thank-you that
 * depends on how the submitted progress compares with midRating.
 */
package com.seltatix.apps.NomNomStock.Views.Feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.FeedbackForm;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.NameTextWatcher;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Managers.FeedbackSubmitter;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Dialog.FeedbackDialog;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import timber.log.Timber;

public class FeedbackActivity extends ToolbarActivity implements TextWatcher, RatingBar.OnRatingBarChangeListener {

    //region controls

    @BindView(R.id.feedbackSeekBar)
    RatingBar seekbar;

    @BindView(R.id.sendFeedback)
    Button sendFeedback;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.feedbackMessage)
    MaterialEditText feedbackMessage;

    @BindView(R.id.emailAddress)
    EditText emailEditText;

    @BindView(R.id.emailLabel)
    CustomTextInputLayout emailLabel;

    @BindView(R.id.firstNameLabel)
    CustomTextInputLayout firstNameLabel;

    @BindView(R.id.lastNameLabel)
    CustomTextInputLayout lastNameLabel;

    @BindView(R.id.guestPhoneNumberLabel)
    CustomTextInputLayout guestPhoneNumberLabel;

    @BindView(R.id.firstName)
    EditText firstNameEditText;

    @BindView(R.id.lastName)
    EditText lastNameEditText;

    @BindView(R.id.guestPhoneNumber)
    EditText guestPhoneNumberEditText;

    @BindView(R.id.restaurantFeedbackLinkText)
    TextView restaurantFeedbackLinkText;
    //endregion

    //region vars


    private float midRating = 3f; // ratings above this show the feedback dialog
    private int maxRating = 5;
    /**
     * Progress applied before the rating is first set, which leaves the send button disabled until
     * a rating exists.
     */
    private int initialProgress = 0;

    //endregion

    //region super

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Binding must happen before every call below, since each of them reads the bound view
        // fields.
        ButterKnife.bind(this);
        setupTypefaces();
        fillUserInfo();
        setToolbarTitle(getString(R.string.feedbackTitle));
        setupRatingBar();
        showNameFieldsForGuest();
        addTextWatchers();
        addNameValidators();
        setUpPhoneFormatting();
        // Evaluated once after prefilling, because setText ran before the text watchers were
        // attached.
        updateSendButton();
        setupFeedbackLink();
        // Applied last, after setupRatingBar has set the max and the zero progress, so this is the
        // starting rating shown.
        seekbar.setRating(4);
    }

    private void setupRatingBar() {
        try {
            // If the cached details or their point cost cannot be read, the exception is logged
            // and maxRating keeps its value of 5.
            maxRating = AccountService.getInstance().fetchDetails(DataSource.CachedData).getPointCost();
        }catch (Exception e){
            Timber.e(e);
        }

        setRatingListener();
        seekbar.setMax(maxRating);

        seekbar.setProgress(initialProgress);
        // Integer division: with maxRating 5 this gives 2, so midRating becomes 2.0 and replaces
        // the initial 3f.
        midRating = maxRating / 2;
    }

    private void setRatingListener() {

        seekbar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        updateSendButton();
    }

    private int getProgressValue() {
        // Progress, not the float rating, is what gets submitted and compared with midRating.
        return seekbar.getProgress();
    }



    @OnClick(R.id.sendFeedback)
    public void sendFeedback() {
        DisplayUtils.hideKeyboard(this);

        submitFeedback();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    //endregion

    private User getCurrentUser() {
        return SessionManager.getInstance().getUser() != null ? SessionManager.getInstance().getUser() : null;
    }

    public void showThanks() {

        // With midRating 2.0, a progress of 3 opens the feedback dialog, while 2 or less shows the
        // alert.
        if (seekbar.getProgress() > midRating) {

            FeedbackDialog feedbackDialog = new FeedbackDialog(this);
            feedbackDialog.show();
        } else {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Closing the alert also leaves this screen.
                    onBackPressed();
                }
            };
            AlertUtils.showAlert(this, getString(R.string.feedbackNeutralThanks), getString(R.string.feedbackThanks), positiveListener, false);
        }

    }

    private void setupTypefaces() {
        emailLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        firstNameLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        lastNameLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        guestPhoneNumberLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }

    private void fillUserInfo() {
        User user = getCurrentUser();
        if (user != null) {
            firstNameEditText.setText(user.getFirstName());
            lastNameEditText.setText(user.getLastName());
            emailEditText.setText(user.communicationEmail());
            guestPhoneNumberEditText.setText(user.getContactNumber());
        }
    }

    /**
     * Nothing is sent and no loading dialog appears unless every validator passes.
     */
    private void submitFeedback() {
        if (validateForm()) {

            // Captured before the task runs, so the analytics call below uses the user who pressed
            // send.
            final User user = getCurrentUser();

            // Shown before the task starts. onResult dismisses it first, whether or not the task
            // failed.
            LoadingDialog.showLoading(this, getString(R.string.feedbackStatus));

            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    FeedbackForm feedback = new FeedbackForm();
                    feedback.setRating(getProgressValue());
                    feedback.setMessage(feedbackMessage.getText().toString());
                    // Drops every non-digit, so a formatted entry such as "12-34 56" is sent as
                    // "123456".
                    String phone = guestPhoneNumberEditText.getText().toString().replaceAll("[^\\d]+", "");
                    FeedbackSubmitter.sendFeedback(feedback, firstNameEditText.getText().toString(),
                            lastNameEditText.getText().toString(), emailEditText.getText().toString(), phone);
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception e) {
                    LoadingDialog.dismissLoading();
                    // A null exception means the submission succeeded.
                    if (e != null) {
                        AppUtils.showError(FeedbackActivity.this, e);
                    } else {
                        showThanks();

                        // Only signed-in users are logged, since guests have no user record.
                        if (user != null) {
                            AnalyticsTracker.getInstance().logSendFeedback(user.getEmailAddress(), getProgressValue());
                        }
                    }
                }
            });
        }
    }

    private void showNameFieldsForGuest() {
        // Signed-in users keep whatever visibility the layout gives these fields.
        if (getCurrentUser() == null) {
            firstNameLabel.setVisibility(View.VISIBLE);
            lastNameLabel.setVisibility(View.VISIBLE);
            guestPhoneNumberLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides toggling the button, this switches the keyboard mode: resize the window when the
     * form is complete, pan it otherwise.
     */
    private void updateSendButton() {
        if (isFormFilled()) {
            sendFeedback.setActivated(true);
            sendFeedback.setEnabled(true);
            setSoftInputAdjustResize();
        } else {
            sendFeedback.setActivated(false);
            sendFeedback.setEnabled(false);
            setSoftInputAdjustPan();
        }
    }

    /**
     * These are added after addTextWatchers, so each name field has two watchers: this activity
     * and its own NameTextWatcher.
     */
    private void addNameValidators() {
        firstNameEditText.addTextChangedListener(new NameTextWatcher(firstNameEditText));
        lastNameEditText.addTextChangedListener(new NameTextWatcher(lastNameEditText));
    }

    private void addTextWatchers() {
        firstNameEditText.addTextChangedListener(this);
         lastNameEditText.addTextChangedListener(this);
         emailEditText.addTextChangedListener(this);
        feedbackMessage.addTextChangedListener(this);
         guestPhoneNumberEditText.addTextChangedListener(this);
    }

    protected void setUpPhoneFormatting() {
        // The phone field then has two watchers: this activity and the platform formatter, which
        // inserts separators as the user types.
        guestPhoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    protected boolean validateForm() {
        // Each validator is called into its own variable instead of a short-circuit chain, so
        // every invalid field shows its error in the same pass.
        boolean validFirstName = validateFirstName();
        boolean validLastName = validateLastName();
        boolean validEmail = validateEmail();
        boolean validPhone = validatePhone();


        return validFirstName && validLastName && validEmail && validPhone;
    }

    private boolean validateFirstName() {
        // Names are checked with PhoneUtils.isValidName, and the field error is set only when that
        // check fails.
        boolean isValid = PhoneUtils.isValidName(firstNameEditText.getText().toString());

        if (!isValid) {
            firstNameEditText.setError(getString(R.string.validateNeedFirstName));
        }

        return isValid;
    }

    private boolean validateLastName() {
        boolean isValid = PhoneUtils.isValidName(lastNameEditText.getText().toString());

        if (!isValid) {
            lastNameEditText.setError(getString(R.string.validateNeedLastName));
        }

        return isValid;
    }

    protected boolean validateEmail() {
        // An empty email fails here, even though the other checks run first.
        boolean isValid = PhoneUtils.isValidEmail(emailEditText.getText().toString());

        if (!isValid) {
            emailEditText.setError(getString(R.string.validateNeedEmail));
        }

        return isValid;
    }

    protected boolean validatePhone() {
        String phoneNumber = guestPhoneNumberEditText.getText().toString();

        //Fields can be empty, but not wrong
        return phoneNumber.isEmpty() || PhoneUtils.isValidPhone(phoneNumber, 10);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all five watched fields, so any text change re-checks whether the form can be
        // sent.
        updateSendButton();
    }

    /**
     * The send button needs every text field non-empty and a nonzero rating; the phone field is
     * required here for guests only, even though validatePhone accepts it empty.
     */
    private boolean isFormFilled() {
        return !firstNameEditText.getText().toString().isEmpty() &&
                !lastNameEditText.getText().toString().isEmpty() &&
                !emailEditText.getText().toString().isEmpty() &&
                !isRatingZero() &&
                (getCurrentUser() != null || !guestPhoneNumberEditText.getText().toString().isEmpty()) &&
                !feedbackMessage.getText().toString().isEmpty();
    }

    private Boolean isRatingZero() {
        // Compares the raw progress, so any nonzero progress counts as rated.
        if (seekbar.getProgress() == 0) {
            return true;
        }

        return false;
    }

    private void setSoftInputAdjustResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setSoftInputAdjustPan() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void setupFeedbackLink() {
        String link = getString(R.string.restaurantFeedbackLink);

        // The span makes part of the label tappable, and a tap opens the contact-us page.
        ViewStyler.linkify(restaurantFeedbackLinkText, link, new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                UrlLauncher.openContactUs(FeedbackActivity.this);
            }
        });
    }
}
