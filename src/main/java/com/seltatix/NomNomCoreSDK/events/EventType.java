/*
 * Names the events the SDK broadcasts. In the code here, NewsItemsUpdated, AccountHistoryUpdated
 * and LoyaltyRedemptionUpdated are passed to BroadcastHelper.sendEvent after Realm writes commit.
 * Every constant's label is the same text as its name(). There is no lookup from a label back to a
 * constant.
 */
package com.seltatix.NomNomCoreSDK.events;

public enum EventType {
    UserAuthenticated("UserAuthenticated"),
    UserLoggedOut("UserLoggedOut"),
    StoresUpdated("StoresUpdated"),
    CardsUpdated("CardsUpdated"),
    NewsItemsUpdated("NewsItemsUpdated"),
    RewardsUpdated("RewardsUpdated"),
    AccountStatusUpdated("AccountStatusUpdated"),
    OrdersUpdated("OrdersUpdated"),
    OrderCancelled("OrderCancelled"),
    BasketCreated("BasketCreated"),
    BasketDeleted("BasketDeleted"),
    BasketUpdated("BasketUpdated"),
    BasketStoreChanged("BasketStoreChanged"),
    BasketSubmitted("BasketSubmitted"),
    MetaDataUpdated("MetaDataUpdated"),
    PromotionsUpdated("PromotionsUpdated"),
    AuthFailure("AuthFailure"),
    DataDownloaded("DataDownloaded"),
    AccountHistoryUpdated("AccountHistoryUpdated"),
    LoyaltyRedemptionUpdated("LoyaltyRedemptionUpdated"),
    BasketClosed("BasketClosed"),
    RichMessagesUpdated("RichMessagesUpdated"),
    StoreCardInvitesUpdated("StoreCardInvitesUpdated"),
    PendingGiftCardStopped("PendingGiftCardStopped"),
    BirthdayClubMembersUpdated("BirthdayClubMembersUpdated"),
    UserOffersUpdated("UserOffersUpdated"),
    UserUnAuthenticatedDownloadStopped("UserUnAuthenticatedDownloadStopped"),
    MenuDownloaded("MenuDownloaded"),
    BasketContinueOrder("BasketContinueOrder"),
    CreditCardUpdated("CreditCardUpdated"),
    RewardReadStatusUpdated("RewardReadStatusUpdated"),
    NewsReadStatusUpdated("NewsReadStatusUpdated"),
    ModifierMaxSelectsExceeded("ModifierMaxSelectsExceeded");

    public String label;

    EventType(String label) {
        this.label = label;
    }
}
