/*
 * Shows the basket's loyalty rewards as swipeable pages, one BasketRewardDetailFragment per
 * reward. start wraps the chosen reward and the full list with Parceler and puts them in the
 * extras. onCreate reads them back, builds the adapter, jumps to the chosen reward and adds a
 * cover-flow effect to the pager. Custom slide animations are set when the screen opens in
 * onCreate and when it closes in finish.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.parceler.Parcels;

public class BasketRewardsDetailActivity extends AppCompatActivity {
    RewardsPagerAdapter adapter;

    /**
     * The selected reward is located in the list with indexOf, so it must be equal to one of the
     * list's elements in order to open as the current page.
     */
    public static void start(Activity activity, LoyaltyReward reward, List<LoyaltyReward> rewards) {
        Bundle args = new Bundle();
        args.putParcelable("selectedReward", Parcels.wrap(reward));
        args.putParcelable("loyaltyRewards", Parcels.wrap(rewards));

        ActivityLauncher.start(activity, BasketRewardsDetailActivity.class, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail_activity);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        final ImageView closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setupPager();
    }

    private void setupPager() {
        List<LoyaltyReward> rewards = getRewards();
        LoyaltyReward selectedReward = getSelectedReward();
        PagerContainer mContainer = (PagerContainer) findViewById(R.id.pager_container);

        final ViewPager pager = mContainer.getViewPager();

        adapter = new RewardsPagerAdapter(rewards, getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Turning off child clipping lets the neighbouring pages draw beyond the pager's bounds,
        // and the offscreen limit keeps up to three pages on each side built.
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(3);

        if (selectedReward != null) {
            // indexOf compares with equals; a reward that is not in the list gives -1, and the
            // pager then stays on page 0.
            int index = rewards.indexOf(selectedReward);
            if (index >= 0) pager.setCurrentItem(index);
        }

        // The cover-flow effect is attached after the adapter is set, using the pager_margin
        // dimension as the page margin and 15 as its spaceSize.
        me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        coverFlow.with(pager);
        coverFlow.pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin));
        float elevation = 15f;
        coverFlow.spaceSize(elevation);
        coverFlow.build();
    }

    private LoyaltyReward getSelectedReward() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("selectedReward"));
    }

    private List<LoyaltyReward> getRewards() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("loyaltyRewards"));
    }

    @Override
    public void finish() {
        super.finish();
        // This animation is set after super.finish so that it replaces the default closing
        // transition.
        overridePendingTransition(R.anim.exit_to_right, R.anim.exit_to_right);
    }

    /**
     * A static nested class holds no reference to the activity. FragmentStatePagerAdapter creates
     * each page's fragment through getItem when it is needed and can destroy pages that are off
     * screen, keeping only their saved state.
     */
    public static class RewardsPagerAdapter extends FragmentStatePagerAdapter {

        List<LoyaltyReward> rewards;

        public RewardsPagerAdapter(List<LoyaltyReward> rewards, FragmentManager fm) {
            super(fm);
            this.rewards = rewards;
        }

        @Override
        public Fragment getItem(int position) {
            // The position maps directly to a list index, and getCount limits it to the range
            // below rewards.size().
            return BasketRewardDetailFragment.newInstance(rewards.get(position));
        }

        @Override
        public int getCount() {
            return rewards.size();
        }
    }
}
