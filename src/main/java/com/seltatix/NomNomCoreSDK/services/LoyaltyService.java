/*
 * Declares the loyalty operations: reading tiers, account status, rewards, transactions and store
 * check-ins from a chosen data source, and fetching or making reward redemptions.
 */
package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

/**
 * Service for loyalty tiers, rewards, redemptions, and transactions.
 */
public interface LoyaltyService extends BaseService {

    /**
     * Looks up one existing redemption by its id.
     */
    LoyaltyRedemption getRedemption(long redemptionId) throws Exception;

    /**
     * Redeems a reward against the given store and returns the resulting redemption.
     */
    LoyaltyRedemption redeemReward(LoyaltyReward loyaltyReward, Store basketStore) throws Exception;

    List<LoyaltyTier> getLoyaltyTiers(DataSource dataSource) throws Exception;

    LoyaltyStatus getLoyaltyAccount(DataSource dataSource) throws Exception;

    /**
     * Lists the rewards, read from the given data source.
     */
    List<LoyaltyReward> getLoyaltyRewards(DataSource dataSource) throws Exception;

    List<LoyaltyTransaction> getLoyaltyTransactions(DataSource dataSource) throws Exception;

    List<StoreCheckIn> getStoreCheckIns(DataSource dataSource) throws Exception;
}
