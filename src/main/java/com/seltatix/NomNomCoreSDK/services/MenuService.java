package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.events.DataSource;

/**
 * The app metadata is returned as RewardDetails, as declared here.
 */
public interface MenuService extends BaseService {

    /** Gets the app metadata from the given data source. */
    RewardDetails getMetaData(DataSource dataSource) throws Exception;

    /** Checks a promo code. */
    boolean checkPromoCode(String promoCode) throws Exception;
}
