/*
 * Shows and edits the session user's push and email subscription flags. showPreferences copies
 * both flags into fields and check boxes, then starts listening; onCheckedChanged keeps the fields
 * and the hint texts in step with the boxes and marks the screen as changed. A back press goes
 * through savePreferences. That method leaves at once when nothing changed or there is no session
 * user. Otherwise it writes the flags onto the user, syncs it in a task, and leaves only after the
 * sync succeeds.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

public class NotificationPreferencesActivity extends ToolbarActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.pushNotifications)
    CheckBox pushNotifications;
    @BindView(R.id.emailSubscription)
    CheckBox emailSubscription;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.emailText)
    TextView emailText;
    @BindView(R.id.notText)
    TextView notText;
    /**
     * These two mirror the check boxes; starting false means a missing session user shows both
     * boxes unchecked with their hint texts visible.
     */
    private boolean pushSubscribed = false;
    private boolean emailSubscribed = false;
    /**
     * Set by any toggle, even one that puts a box back to its first state, and cleared only after
     * a successful sync.
     */
    private boolean preferencesChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_prefs);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.notificationPrefTitle));
        showPreferences();
    }

    private void showPreferences() {

        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            pushSubscribed = user.isPushNotificationSubscription();
            emailSubscribed = user.isEmailSubscription();
        }

        pushNotifications.setChecked(pushSubscribed);
        emailSubscription.setChecked(emailSubscribed);

        // Listeners are attached after setChecked, so filling the boxes here does not fire
        // onCheckedChanged and mark the screen as changed.
        pushNotifications.setOnCheckedChangeListener(this);
        emailSubscription.setOnCheckedChangeListener(this);

        // The hint shows only while a subscription is off; INVISIBLE rather than GONE keeps its
        // space, so the layout does not shift when a box is toggled.
        if(!pushSubscribed) {
            notText.setVisibility(View.VISIBLE);
        }
        else {
            notText.setVisibility(View.INVISIBLE);
        }

        if(!emailSubscribed) {
            emailText.setVisibility(View.VISIBLE);
        }
        else  {
            emailText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both boxes share this listener, so the view id picks which flag and which hint text to
        // update.
        switch (compoundButton.getId()) {
            case R.id.emailSubscription:
                emailSubscribed = isChecked;
                if(!emailSubscribed) {
                    emailText.setVisibility(View.VISIBLE);
                }
                else {
                    emailText.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.pushNotifications:
                pushSubscribed = isChecked;
                if(!pushSubscribed) {
                    notText.setVisibility(View.VISIBLE);
                }
                else  {
                    notText.setVisibility(View.INVISIBLE);
                }
                break;

        }
        // Reached for either box; there is no check against the values first loaded, so on and
        // back off still counts as a change.
        preferencesChanged = true;
    }

    private void savePreferences() {
        if (preferencesChanged) {
            // Without a session user there is nothing to sync to, so the screen is left at once.
            final User user = SessionManager.getInstance().getUser();
            if (user == null) {
                navigateUp();
                return;
            }
            // The flags are written onto the user object that the task then passes to syncUser.
            user.setEmailSubscription(emailSubscribed);
            user.setPushNotificationSubscription(pushSubscribed);
            LoadingDialog.showLoading(this, getString(R.string.notificationPrefStatus));
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    SessionManager.getInstance().syncUser(user);
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception e) {
                    // On failure preferencesChanged stays true, so the next back press tries the
                    // sync again instead of leaving.
                    if (e == null) {
                        preferencesChanged = false;
                        LoadingDialog.dismissLoading();
                        navigateUp();
                    } else {
                        AppUtils.showError(NotificationPreferencesActivity.this, e);
                    }
                }
            });
        } else {
            navigateUp();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen is left only through navigateUp inside savePreferences.
        savePreferences();
    }
}
