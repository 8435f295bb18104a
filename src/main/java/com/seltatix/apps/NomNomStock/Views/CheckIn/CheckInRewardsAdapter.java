/*
 * Feeds the check-in screen's list as two sections. Section 0 holds a single header row with no
 * section header, and section 1 holds reward rows under a titled section header. The
 * SectionedAdapter overrides map each section and item index to one of the ViewType numbers, and
 * createItemViewHolder turns that number into a holder. The header row is either a gift card
 * carousel or an actions row, chosen by the pay-or-earn mode. An empty rewards list still shows
 * one no-reward row.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.util.List;

public class CheckInRewardsAdapter extends SectionedAdapter
{
    /**
     * Each value is compared against the section index the adapter callbacks receive, so it must
     * match the section's order.
     */
    private enum SectionType {
        Header(0),
        Rewards(1);

        public int value;
        SectionType(int value) {
            this.value = value;
        }
    }
    /**
     * createItemViewHolder picks a holder purely by this number, so the values must stay distinct
     * from each other.
     */
    public enum ViewType {
        Reward(0),
        NoReward(1),
        Header(3),
        Section(4);

        public int value;
        ViewType(int value) {
            this.value = value;
        }
    }

    List<LoyaltyReward> rewards;
    List<StoreValueCard> storeValueCards;
    ToolbarActivity host;
    CheckInHomeFragment fragment;
    public CheckInRewardsAdapter(ToolbarActivity host, CheckInHomeFragment fragment, List<StoreValueCard> storeValueCards, List<LoyaltyReward> rewards) {
        this.host=host;
        this.fragment=fragment;
        this.rewards=rewards;
        this.storeValueCards=storeValueCards;
    }

    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getItemCountInSection(int section) {
        if (section==SectionType.Header.value)
            return 1;
        // An empty rewards list still yields 1 item, so the NoReward row has a slot; with 3
        // rewards this returns 3.
        return Math.max(rewards.size(),1);
    }

    @Override
    protected int getHeaderViewType(int section) {
        // The header section renders its carousel or actions row as an item, so it asks for no
        // section header view.
        if (section==SectionType.Header.value)
            return NO_HEADER_VIEW_TYPE;
        return ViewType.Section.value;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition sectionPosition) {
        if (sectionPosition.sectionIndex == SectionType.Header.value) {
            return ViewType.Header.value;
        }
        // When rewards is empty, the single slot reserved by getItemCountInSection becomes the
        // NoReward row.
        if (rewards.isEmpty())
            return ViewType.NoReward.value;
        return ViewType.Reward.value;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType==ViewType.Reward.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkin_reward, parent, false);
            viewHolder = new RewardViewHolder(host, fragment, view);
        } else if (viewType==ViewType.NoReward.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkin_no_reward, parent, false);
            viewHolder = new LearnMoreViewHolder(host, view);
        } else if (viewType==ViewType.Header.value) {
            viewHolder = createHeaderViewHolder(parent);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkin_reward_section, parent, false);
            viewHolder = new SectionHeaderViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int section) {
        ((SectionHeaderViewHolder)viewHolder).setHeaderText(getHeaderTitle(section));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, SectionPosition sectionPosition) {
        // Binding dispatches on the holder's class rather than the view type. The carousel is
        // re-synced on every bind, and other holders get no binding here.
        if (viewHolder instanceof RewardViewHolder) {
            ((RewardViewHolder)viewHolder).bindReward(rewards.get(sectionPosition.itemIndex));
        } else if (viewHolder instanceof GiftCardCarouselViewHolder) {
            ((GiftCardCarouselViewHolder)viewHolder).refresh();
        }
    }

    @Override
    protected String getHeaderTitle(int section) {
        // With no rewards the section header is still created but shows an empty title above the
        // no-reward row.
        if (rewards.isEmpty())
            return "";
        return host.getString(R.string.checkInRewardOffersHeader);
    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Read when the header holder is created, so the choice of layout follows the mode at that
        // moment.
        if (AppConstants.payOrEarnMode == AppConstants.PayOrEarn.Pay) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkin_pay_layout, parent, false);
            return new GiftCardCarouselViewHolder(host, view, fragment);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkin_earn_layout, parent, false);
            return new ActionsViewHolder(host, view);
        }
    }
}
