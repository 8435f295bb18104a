package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.List;

/**
 * Source of a store's ordering menu; the MenuService manager caches what it returns.
 */
public interface MenuRepository extends BaseService {

    /** Gets the menu categories, with their products, of a store. */
    List<ProductCategory> getCategories(Store store) throws Exception;

    /** Gets the modifier categories of a product. */
    List<ProductModifierCategory> getModifierCategories(Product product) throws Exception;
}
