/*
 * Card that shows a loyalty reward's title, image, expiry line, an applied check mark and a
 * points-cost label. Child views are found by id in onFinishInflate, so bind must only run after
 * inflation. bind can be called again on the same view: it sets every visibility it touches each
 * time and reloads the image only when the URL changes.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;

import java.util.Date;

import jp.shts.android.library.TriangleLabelView;

public class RewardCardView extends CardView {
    ImageView checkIcon;
    ImageView   rewardImage;
    TextView    titleView;
    private TriangleLabelView pointsLabel;
    TextView    expireDateView;
    /**
     * URL of the image last loaded into rewardImage, compared on each bind to skip reloading the
     * same picture.
     */
    String imageUrl;


    private LoyaltyReward reward;

    public RewardCardView(Context context) {
        super(context);

    }

    public RewardCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkIcon = (ImageView) findViewById(R.id.check);
        rewardImage = (ImageView) findViewById(R.id.rewardImage);
        titleView = (TextView) findViewById(R.id.rewardTitle);
        expireDateView = (TextView)findViewById(R.id.expireDate);
        pointsLabel = (TriangleLabelView)findViewById(R.id.pointsText);

    }




    public void bind(LoyaltyReward loyaltyReward) {
        bind(loyaltyReward,false);
    }
    public void bind(LoyaltyReward loyaltyReward,boolean applied) {
        this.reward = loyaltyReward;
        titleView.setText(AppUtils.formatHtml(loyaltyReward.getName()));

        String newImageUrl = loyaltyReward.getImageUrl();
        // Example: binding the same reward twice loads its image once. A null imageUrl always
        // loads, even when the new URL is null as well.
        if( imageUrl == null || !imageUrl.equals(newImageUrl)) {
            ImageHelper.loadImage(rewardImage, newImageUrl);
            imageUrl = newImageUrl;
        }

        // A null result hides the expiry line entirely.
        Date aleutianTime = AppUtils.toAleutianTime(loyaltyReward.getExpiresOn());
        if(aleutianTime != null) {
            // A reward that expires today shows the "today" string instead of a formatted date.
            if(DateUtils.isToday(aleutianTime.getTime())){
                expireDateView.setText(getContext().getString(R.string.today));
            }else {
                String expDate = FormatUtils.formatDate(aleutianTime, FormatUtils.DateFormatStyle.Date);
                expireDateView.setText(String.format(getContext().getString(R.string.rewardValidThrough), expDate));
            }
            expireDateView.setVisibility(VISIBLE);
        }else{
            expireDateView.setVisibility(GONE);
        }
        // When applied, the check replaces the points label, and the content description joins the
        // name with the applied text through the adaConcat format.
        if(applied){
            checkIcon.setVisibility(VISIBLE);
            pointsLabel.setVisibility(GONE);
            titleView.setContentDescription(String.format(getContext().getString(R.string.adaConcat), loyaltyReward.getName(), getContext().getString(R.string.adaRewardApplied)));
        }else {
            // INVISIBLE keeps the check icon's layout space, unlike GONE.
            checkIcon.setVisibility(INVISIBLE);
            pointsLabel.setVisibility(VISIBLE);
            titleView.setContentDescription(loyaltyReward.getName());
        }

        // This runs after the applied branch: with no matching redeemable reward the label is
        // hidden even when applied is false, and when applied is true the label text is set while
        // the label stays hidden.
        LoyaltyRedeemableReward loyaltyRedeemableReward = DealManager.findRedeemableReward(loyaltyReward);
        if(loyaltyRedeemableReward != null){
            pointsLabel.setPrimaryText(loyaltyRedeemableReward.getPointsRequiredToRedeem()+"");
        }else{
            pointsLabel.setVisibility(GONE);
        }

    }



    public LoyaltyReward getReward() {
        return reward;
    }

    /**
     * Replaces the stored reward without touching any view; call bind to redraw.
     */
    public void setReward(LoyaltyReward reward) {
        this.reward = reward;
    }
}
