/*
 * One entry of the deal list. Each one-argument constructor sets one payload field and the
 * matching type, so readers can branch on type. The empty constructor leaves everything null for
 * Parceler, which assigns the public fields directly.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;

import org.parceler.Parcel;

@Parcel()
public class DealItem {

    public LoyaltyRedeemableReward redeemableReward;
    public LoyaltyReward loyaltyReward;
    public RichMessage richMessage;

    public ItemType type;

    public enum ItemType {

        LoyaltyRedeemableReward(1),
        LoyaltyReward(2),
        RichMessage(3);

        /**
         * A numeric code per kind, from 1 to 3; the parcel adapter stores name(), not this value.
         */
        public int value;

        ItemType(int value) {
            this.value = value;
        }
    }

    public DealItem() {
    }

    public DealItem(LoyaltyRedeemableReward redeemableReward) {
        this.redeemableReward = redeemableReward;
        this.type = ItemType.LoyaltyRedeemableReward;
    }

    public DealItem(LoyaltyReward loyaltyReward) {
        this.loyaltyReward = loyaltyReward;
        this.type = ItemType.LoyaltyReward;
    }

    public DealItem(RichMessage richMessage) {
        this.richMessage = richMessage;
        this.type = ItemType.RichMessage;
    }
}
