/*
 * Parses one menu category: its products into ProductJson entries, its images into a map from
 * group name to file name, and its metadata into ProductMetaDataJson entries. toProductCategory
 * then turns all three into core models, passing baseUrl on to each product and to the image copy.
 * The constructor always fills products, images and metadata, so toProductCategory can loop over
 * them without null checks.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu category with its products.
 */
public class CategoryResponse {
    public long id;
    public String name;
    public String description;
    /**
     * This array is sized from the JSON array, so an empty "products" array gives a zero-length
     * array rather than an error.
     */
    public ProductJson[] products;
    public Map<String, String> images;
    public List<ProductMetaDataJson> metadata;

    /**
     * id, name and products are required. The description, images (group name to file name) and
     * metadata are optional and stay null or empty when absent.
     */
    public CategoryResponse(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.name = data.getString("name");
        if (!data.isNull("description")) {
            this.description = data.getString("description");
        }
        // Unlike the optional keys, an absent or null "products" makes getJSONArray throw
        // JSONException.
        JSONArray array = data.getJSONArray("products");
        this.products = new ProductJson[array.length()];
        for (int i = 0; i < array.length(); i++) {
            this.products[i] = new ProductJson(array.getJSONObject(i));
        }
        // The map starts empty, so toProductCategory can use it even when "images" is absent.
        this.images = new HashMap<>();
        if (!data.isNull("images")) {
            JSONArray images = data.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                // A repeated groupname keeps only the last file name, since HashMap.put
                // overwrites; for example, two "mobile-app" entries leave the second.
                this.images.put(image.getString("groupname"), image.getString("filename"));
            }
        }
        this.metadata = new ArrayList<>();
        if (!data.isNull("metadata")) {
            JSONArray metaDatas = data.getJSONArray("metadata");
            for (int i = 0; i < metaDatas.length(); i++) {
                this.metadata.add(new ProductMetaDataJson(metaDatas.getJSONObject(i)));
            }
        }
    }

    /**
     * baseUrl is the menu's image path; every image file name, the category's and its products',
     * is appended to it.
     */
    public ProductCategory toProductCategory(String baseUrl) {
        // Products are converted in array order, so the category lists them in the order the menu
        // sent them.
        List<Product> productList = new ArrayList<>();
        for (ProductJson productJson : this.products) {
            productList.add(productJson.toProduct(baseUrl));
        }
        ProductCategory category = new ProductCategory(this.id, this.name, this.description, productList);
        category.imagesHash = new HashMap<>();
        category.copyImagesHashWithBaseURL(baseUrl, this.images);
        List<ProductMetaData> metaDataList = new ArrayList<>();
        for (ProductMetaDataJson metaDataJson : this.metadata) {
            metaDataList.add(metaDataJson.toProductMetaData());
        }
        category.metaDataList = metaDataList;
        return category;
    }
}
