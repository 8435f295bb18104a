/*
 * Exposes loyalty rewards, check-ins, transactions, account status, tiers and redemptions through
 * one process-wide instance. That instance forwards each call, with its arguments and result
 * unchanged, to the services-layer LoyaltyService it was built with. The instance exists only
 * after init; until then getInstance returns null. A repeated init logs a warning and keeps the
 * first repository. Exceptions from the repository propagate to the caller.
 */
package com.seltatix.NomNomCoreSDK.managers;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

public class LoyaltyService {

    private static LoyaltyService instance;

    /**
     * The services-layer type is written fully qualified because this class has the same simple
     * name.
     */
    public static void init(com.seltatix.NomNomCoreSDK.services.LoyaltyService repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new LoyaltyService(repository);
    }

    public static LoyaltyService getInstance() {
        return instance;
    }

    /**
     * The DataSource value is handed to the repository untouched, so the choice of data is made
     * there.
     */
    public List<LoyaltyReward> getRewards(DataSource dataSource) throws Exception {
        return repository.getLoyaltyRewards(dataSource);
    }

    public List<StoreCheckIn> getCheckIns(DataSource dataSource) throws Exception {
        return repository.getStoreCheckIns(dataSource);
    }

    public List<LoyaltyTransaction> getTransactions(DataSource dataSource) throws Exception {
        return repository.getLoyaltyTransactions(dataSource);
    }

    public LoyaltyStatus getSummary(DataSource dataSource) throws Exception {
        return repository.getLoyaltyAccount(dataSource);
    }

    public List<LoyaltyTier> getTiers(DataSource dataSource) throws Exception {
        return repository.getLoyaltyTiers(dataSource);
    }

    /**
     * Only the repository's cache is cleared, because this class keeps no data of its own.
     */
    public void clearCache() throws Exception {
        repository.clearCache();
    }

    public LoyaltyRedemption getRedemption(long id) throws Exception {
        return repository.getRedemption(id);
    }

    public LoyaltyRedemption redeemReward(LoyaltyReward loyaltyReward, Store store) throws Exception {
        return repository.redeemReward(loyaltyReward, store);
    }

    private LoyaltyService(com.seltatix.NomNomCoreSDK.services.LoyaltyService repository) {
        this.repository = repository;
    }

    private com.seltatix.NomNomCoreSDK.services.LoyaltyService repository;
}
