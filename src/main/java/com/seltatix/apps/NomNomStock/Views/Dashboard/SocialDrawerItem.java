/*
 * Drawer row with social page buttons and a logout button. Its view holder wires each button to
 * one click handler. The three social buttons open service pages through SocialLinkUtils, using
 * ids from string resources. Logout asks for confirmation, ends the session in a TaskRunner task,
 * then restarts at WelcomeActivity. The logout button appears only if the session is authenticated
 * when the holder is created.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.SocialLinkUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

public class SocialDrawerItem extends com.mikepenz.materialdrawer.model.BaseDrawerItem {

    /**
     * Passed to each created holder, which launches screens from it and finishes it on logout.
     */
    Activity activity;

    public SocialDrawerItem(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new holder through the factory, bound to this item's activity.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createViewHolder(view);
    }

    public SocialViewHolder createViewHolder(View view){
        SocialViewHolderFactory factory =new SocialViewHolderFactory();
        return factory.create(view,activity);
    }

    /**
     * Stateless; createViewHolder makes a new factory on every call.
     */
    public static class SocialViewHolderFactory {
        public SocialViewHolder create(View v, Activity activity) {
            return new SocialViewHolder(v,activity);
        }
    }


    public static class SocialViewHolder extends com.mikepenz.materialdrawer.model.BaseViewHolder implements View.OnClickListener {

        Activity activity;

        public SocialViewHolder(View view, Activity activity) {
            super(view);
            this.activity = activity;
            view.findViewById(R.id.facebook).setOnClickListener(this);
            view.findViewById(R.id.twitter).setOnClickListener(this);
            view.findViewById(R.id.instagram).setOnClickListener(this);
            View logoutButton = view.findViewById(R.id.logoutButton);
            // Checked once at construction: a holder built while logged out keeps the button gone
            // after a later login, and one built while logged in keeps its listener.
            if(SessionManager.getInstance().isAuthenticated())
                logoutButton.setOnClickListener(this);
            else
                logoutButton.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // The cases match the four views wired in the constructor; any other id does nothing.
            switch (view.getId()) {
                case R.id.facebook:
                    openFacebookPage();
                    break;
                case R.id.twitter:
                    openTwitterPage();
                    break;
                case R.id.instagram:
                    openInstagramPage();
                    break;
                case R.id.logoutButton:
                    confirmLogout();
                    break;
            }
        }

        /**
         * Passes the page id and the facebookPageUrl string resource to
         * SocialLinkUtils.openFacebook; the Twitter and Instagram handlers pass only an id.
         */
        private void openFacebookPage() {
            Resources res = activity.getResources();
            String facebookId = res.getString(R.string.facebookPageId);
            String fallbackUrl = res.getString(R.string.facebookPageUrl);
            SocialLinkUtils.openFacebook(activity, facebookId, fallbackUrl);

        }

        private void openTwitterPage() {
            String twitterPageId = activity.getResources().getString(R.string.twitterPageId);
            SocialLinkUtils.openTwitter(activity, twitterPageId);

        }

        private void openInstagramPage() {
            String instagramPageId = activity.getResources().getString(R.string.instagramPageId);
            SocialLinkUtils.openInstagram(activity, instagramPageId);

        }

        /**
         * On YES a loading dialog appears and the logout task runs through TaskRunner. The result
         * callback then dismisses the dialog, launches WelcomeActivity and finishes this activity,
         * whether or not an error was passed. NO only dismisses the dialog.
         */
        private void confirmLogout() {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoadingDialog.showLoading(activity, activity.getString(R.string.logoutStatus));
                    TaskRunner.runDelayed(new TaskRunner.Task() {
                        @Override
                        public void execute() throws Exception {
                            // Logs the logout event only when the session has a user, and always
                            // before logout() is called.
                            User user = SessionManager.getInstance().getUser();
                            if(user != null)
                                AnalyticsTracker.getInstance().logLogout(user.getEmailAddress());
                            SessionManager.getInstance().logout();
                        }
                    }, new TaskRunner.ResultCallback() {
                        @Override
                        public void onResult(Exception error) {
                            // Dismissed before the activity finishes, so the loading dialog is not
                            // left attached to a finished activity.
                            LoadingDialog.dismissLoading();
                            ActivityLauncher.launch(activity, WelcomeActivity.class);
                            activity.finish();
                        }
                    });

                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            showLogoutDialog(activity, positiveListener, negativeListener);
        }

        /**
         * The texts come from the holder's own activity field, while the dialog is shown on the
         * activity parameter. The message is empty, and YES and NO map to the given listeners.
         */
        private void showLogoutDialog(Activity activity, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
            AlertUtils.showAlert(activity,
                    this.activity.getString(R.string.logoutConfirmation),
                    "",
                    this.activity.getString(R.string.confirmationYES),
                    onPositive,
                    this.activity.getString(R.string.confirmationNO),
                    onNegative,
                    false);
        }
    }

    /**
     * Serves as this item's view type and must differ from every other drawer item type, so rows
     * are not recycled into the wrong layout.
     */
    @Override
    public int getType() {
        return R.id.facebook_button;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_dashboard_social_item;
    }
}
