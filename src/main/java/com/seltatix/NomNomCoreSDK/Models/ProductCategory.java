/*
 * Holds a menu category with its products, images and metadata, plus a static helper that groups
 * categories by the group part of their names into an ordered map. The raw name is stored whole
 * and split through AppUtils when read, so getName and getGroupName return parts while the parcel
 * wrapper reads the raw field. equals and hashCode depend only on productCategoryId. The public
 * no-argument constructor and the @Parcel annotation let ProductCategory$$Parcelable rebuild
 * instances.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class ProductCategory {
    public long productCategoryId;
    private String name;
    public String description;
    public List<Product> products;
    public String imageUrl;
    public Map<String, String> imagesHash;
    public List<ProductMetaData> metaDataList;

    // Empty constructor for Parceler
    public ProductCategory() {
    }

    /**
     * imagesHash and metaDataList stay null here; copyImagesHashWithBaseURL needs imagesHash to be
     * set first.
     */
    public ProductCategory(long productCategoryId, String name, String description, List<Product> products) {
        this.productCategoryId = productCategoryId;
        this.name = name;
        this.description = description;
        this.products = products;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ProductCategory) {
            ProductCategory category = (ProductCategory) obj;
            return productCategoryId == category.productCategoryId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Product does, so equal ids give equal
        // hashes.
        return (int) (productCategoryId ^ (productCategoryId >>> 32));
    }

    /**
     * Groups keep the order in which their names first appear, except that the empty name is moved
     * to the front. Group names "B", "A", "", "B" give "" with one category, then "B" with two,
     * then "A" with one.
     */
    public static LinkedHashMap<String, List<ProductCategory>> getParsedProductCategories(List<ProductCategory> productCategories) {
        LinkedHashMap<String, List<ProductCategory>> dataHashMap = new LinkedHashMap<>();
        for (ProductCategory productCategory : productCategories) {
            String groupName = productCategory.getGroupName();
            if (dataHashMap.containsKey(groupName)) {
                dataHashMap.get(groupName).add(productCategory);
            } else {
                List<ProductCategory> productCategoryGroup = new ArrayList<>();
                productCategoryGroup.add(productCategory);
                if (groupName.isEmpty()) {
                    // Categories without a group name are placed first
                    LinkedHashMap<String, List<ProductCategory>> clone = (LinkedHashMap<String, List<ProductCategory>>) dataHashMap.clone();
                    dataHashMap.clear();
                    dataHashMap.put(groupName, productCategoryGroup);
                    dataHashMap.putAll(clone);
                } else {
                    dataHashMap.put(groupName, productCategoryGroup);
                }
            }
        }
        return dataHashMap;
    }

    public void copyImagesHashWithBaseURL(String baseURL, Map<String, String> imageHashFragment) {
        for(String key: imageHashFragment.keySet()) {
            // imageUrl is filled only while it is null or empty, so it takes the first entry the
            // fragment's iteration reaches and is not overwritten by later ones; every entry still
            // goes into imagesHash with the base prefix.
            if(imageUrl == null || imageUrl.isEmpty()) {
                imageUrl = baseURL + imageHashFragment.get(key);
            }
            imagesHash.put(key, baseURL + imageHashFragment.get(key));
        }
    }


    public String getName() {
        return AppUtils.getSecondPart(name);
    }

    public String getGroupName() {
        return AppUtils.getFirstPart(name);
    }

    public void setName(final String name) {
        this.name = name;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isHidden() {
        if(metaDataList != null && metaDataList.size() > 0) {
            boolean isHidden = false;
            for(ProductMetaData metaData: metaDataList) {
                String key = metaData.key;
                String value = metaData.val;

                // Calling equals on the constants tolerates null keys and values. The result is
                // true once any entry is "display"/"hidden", and false for a null or empty list.
                if("display".equals(key) && "hidden".equals(value)) {
                    isHidden = true;
                    break;
                }
            }
            return isHidden;
        } else {
            return false;
        }
    }

}
