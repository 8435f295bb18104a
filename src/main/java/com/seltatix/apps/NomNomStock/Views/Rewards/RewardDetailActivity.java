/*
 * Full-screen detail for a loyalty reward passed as a Parceler extra under "loyaltyReward".
 * onCreate finishes at once if that reward is null, otherwise it calls showReward and logs a view
 * event with the reward id. showReward sets the title by campaign type, the background image, a
 * dated availability line whose color marks a near expiry, the name and description, and a QR code
 * built from the user's QR code and the reward id.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.Calendar;
import java.util.Date;

public class RewardDetailActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.qrCode)
    ImageView qrCode;

    @BindView(R.id.rewardName)
    NomNomTextView rewardName;

    @BindView(R.id.rewardDate)
    TextView date;

    @BindView(R.id.rewardMessage)
    TextView rewardMessage;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bckImage)
    ImageView backgroundImage;



    private LoyaltyReward reward;
    /**
     * 60 × 60 × 24 × 7 = 604,800 seconds; it is multiplied by 1000 before being compared with a
     * millisecond difference.
     */
    private static long expiringThreshold = 60L * 60 * 24 * 7; //1 week, in seconds
    private String rewardImageUrl;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_reward_detail);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.rewardTitle));
        reward = Parcels.unwrap(getIntent().getExtras().getParcelable("loyaltyReward"));
        if (reward == null) {
            finish();
            return;
        }
        showReward();
        AnalyticsTracker.getInstance().logViewReward(reward.getRewardId());
    }


    /**
     * Every click sent to this listener acts like the back button.
     */
    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    public void showReward() {
        // The QR image stays hidden while the fields are filled and is shown again just before the
        // code is drawn.
        qrCode.setVisibility(View.GONE);

        // The Loyalty campaign type gets the reward title and any other type gets the offer title,
        // replacing the title set in onCreate.
        setToolbarTitle(getString(reward.getCampaignType()== LoyaltyReward.CampaignType.Loyalty ? R.string.rewardCampaignType: R.string.offerCampaignType));
        String newImageUrl = reward.getImageUrl();
        // A null URL is skipped and an unchanged URL is not loaded again.
        if(newImageUrl!= null && (rewardImageUrl == null || !rewardImageUrl.equals(newImageUrl))){
            ImageHelper.loadImage(backgroundImage,newImageUrl);
            rewardImageUrl = newImageUrl;
        }

        Date expireDate = reward.getExpiresOn();

        Date validFrom = reward.getAvailableFrom();
        // Three cases: a future reward shows its start date in the primary color; a reward
        // available now with an expiry date shows "today" or the end date; anything else clears
        // the text.
        if (reward.isFuture()) {
            String fromDate = FormatUtils.formatDate(validFrom, FormatUtils.DateFormatStyle.MonthAndDayAndYear);
            date.setText(String.format(getString(R.string.rewardAvailableFrom), fromDate));
            date.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (reward.isAvailableNow() && expireDate != null) {
            if(DateUtils.isToday(expireDate.getTime())){
                date.setText(getString(R.string.today));
            }else {
                String chDate = FormatUtils.formatDate(expireDate, FormatUtils.DateFormatStyle.MonthAndDayAndYear);
                date.setText(String.format(getString(R.string.rewardValidThrough), chDate));
            }
            // Example: expiring in 3 days gives 259,200,000 ms, below 604,800,000, so the date
            // turns to the error color; an expiry already past gives a negative value and is
            // colored the same way.
            long dif = expireDate.getTime() - Calendar.getInstance().getTime().getTime();
            // dif is in milliseconds, the threshold in seconds
            if (dif < expiringThreshold * 1000) {
                date.setTextColor(ContextCompat.getColor(this, R.color.colorError));
            }
        } else {
            date.setText("");
        }

        rewardName.setText(AppUtils.formatHtml(reward.getName()));
        rewardMessage.setText(reward.getDescription());

        qrCode.setVisibility(View.VISIBLE);

        User user = SessionManager.getInstance().getUser();

        // Example: user QR code "ABC" and reward id 42 give "ABC|42"; with no user the string
        // starts with "|".
        String offerCode = "" + (user != null ? user.getQrCode() : "") + "|" + reward.getRewardId();
        AppUtils.showQrCode(this.qrCode, offerCode);
    }

    /**
     * Tells ToolbarActivity to show a close button on this screen.
     */
    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
