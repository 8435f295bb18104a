/*
 * Builds the front of a reward card for a store without ITP. It shows the reward's name and image,
 * a reward number taken from the reward's properties, and a 15-minute countdown with an animation.
 * inflateInto must be called once: it inflates and binds, fills the views, attaches them, and then
 * starts the timer. When the countdown ends, the timer stops, the hosting DealItemsDetailActivity
 * goes back, and a RewardsUpdated event is broadcast. stopTimer also re-enables swiping on that
 * activity, so it belongs wherever the card is torn down early.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.events.EventType;

public class NonITPStoreRewardViewHolder {
    @BindView(R.id.backRewardImage)
    NomNomImageView backRewardImage;
    @BindView(R.id.backRewardName)
    NomNomTextView backRewardName;
    @BindView(R.id.rewardNumber)
    NomNomTextView rewardNumber;
    @BindView(R.id.dealExpTime)
    NomNomTextView dealExpTime;
    @BindView(R.id.lottieAnimation)
    LottieAnimationView lottieAnimation;

    LoyaltyReward reward;
    Store store;
    DealRewardFragment fragment;
    /**
     * This stays null until startTimer runs, and it is set to null again by stopTimer. stopTimer
     * checks it, so calling it more than once is harmless.
     */
    CountDownTimer dealTimer;

    public NonITPStoreRewardViewHolder(DealRewardFragment fragment, LoyaltyReward loyaltyReward, Store store) {
        this.fragment = fragment;
        this.reward = loyaltyReward;
        this.store = store;

    }

    public void inflateInto(RelativeLayout container) {
        container.removeAllViews();
        // The activity supplies the inflater, so the fragment must still be attached when this
        // runs.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.front_redeem_non_itp_view, container, false);
        ButterKnife.bind(this, view);
        bindData();
        container.addView(view);
        // The timer starts only after the view is attached, because onTick writes into
        // dealExpTime.
        startTimer();
    }

    private void bindData() {
        backRewardName.setText(AppUtils.formatHtml(reward.getName()));
        ImageHelper.loadImage(backRewardImage, reward.getImageUrl());
        showRewardNumber();
    }

    private void showRewardNumber() {
        String properties = reward.getRewardProperties();
        // The first comma-separated token that forms a whole integer once its spaces are removed
        // is shown. For example, "abc, 12 3, 7" shows "123". If no token matches, the text is left
        // as the layout set it.
        if (!TextUtils.isEmpty(properties)) {
            String[] props = properties.split(",");
            for (String prop : props) {
                prop = prop.replace(" ", "");
                if (prop.matches("-?\\d+")) {
                    rewardNumber.setText(prop);
                    return;
                }
            }
        }
        return;
    }

    private void startTimer() {
        lottieAnimation.playAnimation();
        // This runs 900000 ms, which is 15 minutes, and ticks every 1000 ms.
        dealTimer = new CountDownTimer(900000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left gives 125 s, which is 2 minutes and 5 seconds and
                // shows as "02:05".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                dealExpTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            @Override
            public void onFinish() {
                // Stopping first also re-enables swiping, before the activity is sent back.
                stopTimer();
                // The cast assumes the fragment is hosted by DealItemsDetailActivity. Any other
                // host throws ClassCastException.
                DealItemsDetailActivity detailActivity = (DealItemsDetailActivity) fragment.getActivity();
                if (detailActivity != null) {
                    detailActivity.onBackPressed();
                }
                // The event goes out even if the fragment was already detached, so listeners still
                // learn that the rewards changed.
                BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.RewardsUpdated);

            }
        }.start();
        dealTimer.start();
    }

    public void stopTimer() {
        if (dealTimer != null) {
            dealTimer.cancel();
            dealTimer = null;
        }
        // Swiping is re-enabled even when no timer was running.
        DealItemsDetailActivity detailActivity = (DealItemsDetailActivity) fragment.getActivity();
        if (detailActivity != null) {
            detailActivity.setSwipeEnabled(true);
        }
    }

    @OnClick
    public void additionalDetailsText() {
        fragment.flipCard();
    }
}
