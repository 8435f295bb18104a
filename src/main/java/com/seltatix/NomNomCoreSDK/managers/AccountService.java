/*
 * Wraps a services-layer MenuService in one process-wide instance and forwards promo-code checks
 * and reward metadata lookups to it unchanged. init must run before getInstance returns anything
 * but null. A second init logs a warning and keeps the first instance.
 */
package com.seltatix.NomNomCoreSDK.managers;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.services.MenuService;

public class AccountService {

    private static AccountService instance;

    /**
     * The parameter type resolves to services.MenuService through the import, which shadows the
     * managers.MenuService declared in this same package.
     */
    public static void init(MenuService repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new AccountService(repository);
    }

    public static AccountService getInstance() {
        return instance;
    }

    public boolean validate(String code) throws Exception {
        return repository.checkPromoCode(code);
    }

    /**
     * Returns whatever the repository's getMetaData gives for this data source.
     */
    public RewardDetails fetchDetails(DataSource dataSource) throws Exception {
        return repository.getMetaData(dataSource);
    }

    private AccountService(MenuService repository) {
        this.repository = repository;
    }

    private MenuService repository;
}
