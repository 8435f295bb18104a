package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.events.DataSource;

/**
 * The menu is returned as RewardDetails, as declared here.
 */
public interface MenuService extends BaseService {

    /** Gets the menu for the given data source. */
    RewardDetails getMenu(DataSource dataSource) throws Exception;

    /** Checks a promo code. */
    boolean checkPromoCode(String promoCode) throws Exception;
}
