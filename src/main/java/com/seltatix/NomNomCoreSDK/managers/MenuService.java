/*
 * Serves a store's menu categories, products and product modifiers. It fetches them from a
 * MenuRepository and keeps four in-memory maps: categories by store name, products by product id,
 * modifier categories by product id, and modifiers by modifier id. The load methods fill these
 * maps on a repository fetch. The get methods call the load methods with DataSource.CachedData, so
 * a cached list is returned when one is present. Product listing, search and category lookup all
 * go through getCategories and so reuse cached categories. init creates the single instance, and
 * getInstance returns null before that.
 */
package com.seltatix.NomNomCoreSDK.managers;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;
import com.seltatix.NomNomCoreSDK.services.MenuRepository;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/*
 * Singleton class that broker all request to view and update items in menu
 */
public class MenuService {

    private static MenuService instance;

    public static void init(MenuRepository repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new MenuService(repository);
    }

    public static MenuService getInstance() {
        return instance;
    }

    public List<ProductCategory> getCategories(Store store) throws Exception {
        return loadCategories(store, DataSource.CachedData);
    }

    /**
     * With CachedData, a hit returns the stored list as is and skips the broadcast. Any other
     * source, or a miss, refetches, overwrites the store's entry and re-indexes its products. Two
     * stores with the same name share one cache entry.
     */
    public List<ProductCategory> loadCategories(Store store, DataSource dataSource) throws Exception {

        if (DataSource.CachedData.equals(dataSource)) {
            List<ProductCategory> cached = categoryCache.get(store.getName());
            if (cached != null) {
                return cached;
            }
        }

        List<ProductCategory> categoryList = repository.getCategories(store);           //Store Categories in Cache for reuse
        categoryCache.put(store.getName(), categoryList);

        //Store Product in cache
        List<Product> products = Observable.from(categoryList).flatMapIterable(new Func1<ProductCategory, Iterable<Product>>() {
            @Override
            public Iterable<Product> call(ProductCategory productCategory) {
                return productCategory.products;
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<Product>());

        // A product whose id is already in the map overwrites the earlier entry, so the last
        // category holding that id wins in productCache.
        Observable.from(products).forEach(new Action1<Product>() {
            @Override
            public void call(Product product) {
                productCache.put(product.productId, product);
            }
        });

        // The event is sent only after a repository fetch, never on a cache hit.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.MenuDownloaded);

        return categoryList;
    }


    /**
     * Returns the first category whose products list contains the product by equals, or null when
     * none does. Categories come from the cache when present.
     */
    public ProductCategory findCategoryOf(Store currentStore,final Product selectedproduct) throws Exception {
        List<ProductCategory> productCategories = getCategories(currentStore);
        ProductCategory res = null;
        for (ProductCategory cat:productCategories
             ) {
            if (cat.products.contains(selectedproduct)) {
                res = cat;
                break;
            }
        }

       return res;
    }


    public List<Product> getProducts(Store store) throws Exception {
        List<Product> products = Observable.from(getCategories(store)).flatMapIterable(new Func1<ProductCategory, Iterable<Product>>() {
            @Override
            public Iterable<Product> call(ProductCategory productCategory) {
                return productCategory.products;
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<Product>());

        return products;
    }

    public List<Product> searchProducts(final String searchString, Store store) throws Exception {
        List<Product> allProducts = getProducts(store);

        // The search text and each product name go through the same toLowerCase and removeNonAscii
        // steps before the contains test, so a match is a substring match on the processed forms.
        final String lowerCaseSearchText = AppUtils.removeNonAscii(searchString.toLowerCase());

        List<Product> filteredList = new ArrayList<>();

        if(null!=allProducts) {

            filteredList = Observable.from(allProducts).filter(new Func1<Product, Boolean>() {
                @Override
                public Boolean call(Product product) {
                    final String productName1 =  AppUtils.removeNonAscii(product.getProductName().toLowerCase());
                    return  productName1.contains(lowerCaseSearchText);
                }
            }).toList().toBlocking().lastOrDefault(new ArrayList<Product>());
        }

        return filteredList;

    }

    public List<ProductModifierCategory> getModifierCategories(Product product) throws Exception {
        return loadModifierCategories(product, DataSource.CachedData);
    }

    /**
     * Follows the same cache rule as loadCategories but keys entries by product id. A repository
     * fetch also indexes every nested modifier through cacheModifiers, and no event is broadcast.
     */
    public List<ProductModifierCategory> loadModifierCategories(Product product, DataSource dataSource) throws Exception {

        if (DataSource.CachedData.equals(dataSource)) {
            List<ProductModifierCategory> cached = modifierCategoryCache.get(product.productId);
            if (cached != null) {
                return cached;
            }
        }

        List<ProductModifierCategory> categoryList = repository.getModifierCategories(product);
        modifierCategoryCache.put(product.productId, categoryList);

        //Store Modifiers in cache
        cacheModifiers(categoryList);

        return categoryList;
    }

    /**
     * Prunes the list in place. It drops unavailable categories and unavailable modifiers,
     * recurses into each kept modifier's own categories, then drops any category left with no
     * modifiers. Example: a category with modifiers m1 unavailable and m2 available keeps only m2,
     * and if both were unavailable the category itself is removed. A null list is ignored. A
     * modifier whose nested categories all get removed is still kept.
     */
    public void removeUnavailable(List<ProductModifierCategory> modifierCategories) {
        Iterator<ProductModifierCategory> modIterator = null;
        if (modifierCategories != null) {
            modIterator = modifierCategories.iterator();
            Iterator<ProductModifier> productIterator = null;
            while (modIterator.hasNext()) {
                ProductModifierCategory productModifierCategory = modIterator.next();
                if (productModifierCategory.isAvailable()) {
                    productIterator = productModifierCategory.modifiers.iterator();
                    while (productIterator.hasNext()) {
                        ProductModifier pmodifier = productIterator.next();
                        if (!pmodifier.isAvailable()) {
                            productIterator.remove();
                        } else {

                            removeUnavailable(pmodifier.modifierCategories);
                        }
                    }
                    if(productModifierCategory.modifiers.isEmpty()){
                        modIterator.remove();
                    }

                } else {
                    modIterator.remove();
                }
            }
        }

    }

    /**
     * Walks the tree depth first, storing each modifier by id before descending into its nested
     * categories. Null lists at any level are skipped.
     */
    private void cacheModifiers(List<ProductModifierCategory> modifierCategories) {
        if (modifierCategories != null) {
            List<ProductModifier> modifiers;
            for (ProductModifierCategory category : modifierCategories) {
                modifiers = category.modifiers;
                if (modifiers != null) {
                    for (ProductModifier modifier : modifiers) {
                        modifierCache.put(modifier.modifierId, modifier);
                        cacheModifiers(modifier.modifierCategories);
                    }
                }
            }
        }
    }

    /**
     * Only the repository's cache is cleared. The four maps here keep their entries, so later
     * CachedData reads still return them.
     */
    public void clearCaches() throws Exception {
        repository.clearCache();
    }

    /**
     * Returns the map itself, so changes made by callers alter the cache used here.
     */
    public HashMap<Long, Product> getProductCache() {
        return productCache;
    }

    public HashMap<Long, ProductModifier> getModifierCache() {
        return modifierCache;
    }

    private MenuService(MenuRepository repository) {
        this.repository = repository;
    }

    private MenuRepository repository;
    /**
     * Keyed by store name, matching how loadCategories reads and writes it.
     */
    private HashMap<String, List<ProductCategory>> categoryCache = new HashMap<>();
    private HashMap<Long, Product> productCache = new HashMap<>();
    private HashMap<Long, List<ProductModifierCategory>> modifierCategoryCache = new HashMap<>();
    private HashMap<Long, ProductModifier> modifierCache = new HashMap<>();
}
