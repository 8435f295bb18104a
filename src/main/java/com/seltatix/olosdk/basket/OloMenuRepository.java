/*
 * Fetches a store's menu and a product's modifier groups from the Olo menu API and converts them
 * into core SDK models. Each product category is tagged with the id of the menu it came from.
 * clearCache empties only the Realm records of type RealmLongPair, and getServiceName reports
 * "olo".
 */
package com.seltatix.olosdk.basket;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLongPair;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.services.MenuRepository;
import com.seltatix.olosdk.api.MenuApi;
import com.seltatix.olosdk.json.CategoryResponse;
import com.seltatix.olosdk.json.MenuResponse;
import com.seltatix.olosdk.json.ModifierCategoryJson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class OloMenuRepository implements MenuRepository {

    @Override
    public List<ProductCategory> getCategories(Store store) throws Exception {

        final MenuResponse menu = MenuApi.getMenu(store.getStoreOrderId());
        // Kept final so the anonymous mapper below can read it; every category from this call gets
        // the same menu id.
        final String menuId = menu.id;

        // Each category is converted in array order and collected with a blocking wait; toList
        // still emits one list when there are no categories, so the caller then gets an empty
        // list.
        List<ProductCategory> productCategories = Observable.from(menu.categories)
                .map(new Func1<CategoryResponse, ProductCategory>() {
                    @Override
                    public ProductCategory call(CategoryResponse categoryResponse) {
                        return categoryResponse.toProductCategory(menuId);
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<ProductCategory>());

        return productCategories;
    }

    @Override
    public List<ProductModifierCategory> getModifierCategories(Product product) throws Exception {
        // Converts each modifier group one to one, keeping the API's order.
        ModifierCategoryJson[] modifiers = MenuApi.getProductModifiers(product.productId);
        List<ProductModifierCategory> results = new ArrayList<>();
        for (ModifierCategoryJson json : modifiers
                ) {
            results.add(json.toModifierCategory());
        }

        return results;

    }

    @Override
    public void clearCache() throws Exception {

        // The delete runs inside a write transaction, and close releases this thread's Realm
        // instance afterwards.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmLongPair.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

    }

    @Override
    public String getServiceName() {
        return "olo";
    }
}
