/*
 * Wraps a rich message as a row of the rewards list: the only constructor tags the row with the
 * RichMessage type code and copies the message's effective start date and rank. newsItem is never
 * assigned here, so getNewsItem returns null for these rows.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;

import java.util.Date;

public class RewardItem {

    /**
     * Numeric codes that getType returns and that the adapter uses as RecyclerView view types.
     */
    public enum ItemType{
        RewardItem(0),
        NewsItem(1),
        RichMessage(2),
        SocialReferralItem(3),
        SurveyItem(4);

        public final int value;
        ItemType(int value){
            this.value = value;
        }
    }

    private int type;
    private Date date;
    private NewsItem newsItem;
    private RichMessage richMessage;
    private int rank = 0;

    public RewardItem(RichMessage message) {
        this.richMessage = message;
        type = ItemType.RichMessage.value;
        this.date = message.getEffectiveStartDate();
        this.rank = message.rank;
    }

    public Date getDate() {
        return date;
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }

    public int getType() {
        return type;
    }

    public RichMessage getRichMessage() {
        return richMessage;
    }
}
