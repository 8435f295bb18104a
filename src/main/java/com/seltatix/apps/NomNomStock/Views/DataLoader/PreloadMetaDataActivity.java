package com.seltatix.apps.NomNomStock.Views.DataLoader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

import timber.log.Timber;

/**
 * Loading screen shown when the app settings (stores, card designs, tiers, ...) were never
 * fetched: it fetches them, then opens the dashboard. A failure offers to try again or to go back
 * to the welcome screen.
 */
public class PreloadMetaDataActivity extends ToolbarActivity {

    @BindView(R.id.progressSpinner)
    ProgressBar progressSpinner;

    /**
     * The onboarding (guest) flag needs no handling here: the dashboard shows the guest or the
     * member pages from the session.
     */
    public static void startPreload(Activity activity, boolean onBoardingFlow) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityLauncher.launch(activity, PreloadMetaDataActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preload_meta_data);
        ButterKnife.bind(this);
        preload();
    }

    private void preload() {
        progressSpinner.setVisibility(View.VISIBLE);
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                AccountService.getInstance().fetchDetails(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                if (isFinishing()) {
                    return;
                }
                progressSpinner.setVisibility(View.GONE);
                if (error != null) {
                    Timber.e(error);
                    showRetry();
                } else {
                    openDashboard();
                }
            }
        });
    }

    private void showRetry() {
        AlertUtils.showAlert(this, getString(R.string.errorMetaAlert), null, getString(R.string.preloadRetry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preload();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WelcomeActivity.startWelcome(PreloadMetaDataActivity.this, false);
                        finish();
                    }
                }, false);
    }

    /**
     * As after any login, back from the dashboard does not return here.
     */
    private void openDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("isNewSignUp", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Nothing to go back to while loading.
     */
    @Override
    public void onBackPressed() {
    }
}
