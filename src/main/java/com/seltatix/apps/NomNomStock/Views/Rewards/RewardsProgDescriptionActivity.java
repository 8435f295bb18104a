/*
 * Shows the loyalty program's text at once from app strings, then reads the program details in a
 * background task and replaces the title, description and image with them where they are present.
 * onCreate must bind the views before showProgram runs, since showProgram writes the bound fields.
 * The sign-up button opens the first sign-up screen.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpFirstActivity;

import timber.log.Timber;

/**
 * "Learn more" for guests: the loyalty program's title, description and image from the program
 * settings, and a way to sign up.
 */
public class RewardsProgDescriptionActivity extends ToolbarActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.programImage)
    ImageView programImage;
    @BindView(R.id.programTitle)
    TextView programTitle;
    @BindView(R.id.programDescription)
    TextView programDescription;
    @BindView(R.id.signUpButton)
    Button signUpButton;

    /**
     * A null or finishing activity launches nothing, so callers need no check of their own.
     */
    public static void start(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityLauncher.launch(activity, RewardsProgDescriptionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_prog_description);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.rewardsProgTitle));
        signUpButton.setActivated(true);

        // The app's own text shows until the program settings are read, and stays without them.
        showProgram(null);
        loadProgram();
    }

    private void loadProgram() {
        // One-element array so the task can hand its result to the callback, since anonymous
        // classes capture only effectively final locals; it stays null if the fetch throws.
        final RewardDetails[] details = new RewardDetails[1];
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                details[0] = AccountService.getInstance().fetchDetails(DataSource.CachedData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // An error is only logged; details[0] is then null, and showProgram keeps the
                // app's own text and hides the image.
                if (error != null) {
                    Timber.e(error);
                }
                // A finishing activity gets no update, so its views are not touched after the user
                // has left.
                if (!isFinishing()) {
                    showProgram(details[0]);
                }
            }
        });
    }

    /**
     * Null details and empty strings both fall back: a title of "" gives onboardingRewardsTitle.
     * Visibility is set in both branches because the first call, with null, hides the image, and a
     * later call with a URL must show it again.
     */
    private void showProgram(RewardDetails details) {
        String title = details != null ? details.getTitle() : null;
        String description = details != null ? details.getDescription() : null;
        String imageUrl = details != null ? details.getImageUrl() : null;

        programTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.onboardingRewardsTitle) : title);
        programDescription.setText(TextUtils.isEmpty(description) ? getString(R.string.onboardingRewardsDescription) : description);
        if (TextUtils.isEmpty(imageUrl)) {
            programImage.setVisibility(View.GONE);
        } else {
            programImage.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(programImage, imageUrl);
        }
    }

    /**
     * The sign-up screen opens on top; this activity is not finished, so back returns here.
     */
    @OnClick
    void signUpPressed() {
        ActivityLauncher.launch(this, SignUpFirstActivity.class);
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
