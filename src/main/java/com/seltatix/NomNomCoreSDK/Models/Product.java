/*
 * Holds one menu product, built either from a JSON object or field by field, and derives values
 * from it: modifier defaults taken from metadata, calorie text, and whether a handoff mode hides
 * it. The JSON constructor leaves metaDataList null when its key is absent, but always creates the
 * images map, the label map and the unavailable-mode list, which copyMenuLabels and
 * copyImagesHashWithBaseURL later merge into. The public no-argument constructor and the @Parcel
 * annotation let Product$$Parcelable rebuild instances field by field. equals and hashCode depend
 * only on productId.
 */
package com.seltatix.NomNomCoreSDK.Models;

import logging.log.Logger;

import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Product {
    public long productId;
    /**
     * Holds the raw full name; getProductName and getProductGroupName take parts of it through
     * AppUtils, and getFullName returns it unchanged.
     */
    private String name;
    public String description;
    public boolean featured;
    public String featuredMessage;
    public ProductModifierCategory[] modifierCategories;
    public long chainProductId;
    public double cost;
    public String baseCalories;


    public String maxCalories;
    public String caloriesSeparator;
    public List<ProductMetaData> metaDataList;
    public int startHour;
    public int endHour;
    public String imageUrl;
    /**
     * Maps an image group name to a file name; copyImagesHashWithBaseURL stores base-prefixed
     * values here.
     */
    public Map<String, String> imagesHash;
    /**
     * Maps a label code to that label's images, keyed by group name.
     */
    public Map<String, Map<String, String>> menuLabelsHash;
    /**
     * Raw mode strings, compared for exact equality with FulfillmentType.label in isHidden.
     */
    public List<String> unavailableHandoffModes;

    // Empty constructor for Parceler
    public Product() {
    }

    /**
     * Missing "id", "chainproductid", "name", "cost", "starthour", "endhour" or "imagefilename"
     * makes this throw JSONException. The other keys are optional and checked with isNull. id and
     * chainproductid are read as int and widened to long.
     */
    public Product(JSONObject jsonObject) throws JSONException {
        this.productId = jsonObject.getInt("id");
        this.chainProductId = jsonObject.getInt("chainproductid");
        this.name = jsonObject.getString("name");

        // Description
        if (!jsonObject.isNull("description")) this.description = jsonObject.getString("description");

        // Cost
        this.cost = jsonObject.getDouble("cost");

        // Base calories
        if (!jsonObject.isNull("basecalories")) {
            this.baseCalories = jsonObject.getString("basecalories");
        }

        // Max calories
        if (!jsonObject.isNull("maxcalories")) {
            this.maxCalories = jsonObject.getString("maxcalories");
        }


        // Calories separator
        if (!jsonObject.isNull("caloriesseparator")) {
            this.caloriesSeparator = jsonObject.getString("caloriesseparator");
        }

        // Metadata
        if (!jsonObject.isNull("metadata")) {
            List<ProductMetaData> metaDataArray = new ArrayList<>();
            JSONArray jsonCategories = jsonObject.getJSONArray("metadata");
            for (int i = 0; i < jsonCategories.length(); i++) {
                JSONObject jsonCategory = jsonCategories.getJSONObject(i);
                ProductMetaData metaData = new ProductMetaData(jsonCategory);
                metaDataArray.add(metaData);
            }
            // metaDataList is assigned only when "metadata" is present; otherwise it stays null,
            // which getProductDefaults handles by returning an empty list.
            this.metaDataList = metaDataArray;
        }

        // Hour parsing
        this.startHour = jsonObject.getInt("starthour");
        this.endHour = jsonObject.getInt("endhour");

        // ImageUrl
        this.imageUrl = jsonObject.getString("imagefilename");

        // Parse "images"
        this.imagesHash = new HashMap<>();
        if (!jsonObject.isNull("images")) {
            JSONArray imagesArray = jsonObject.getJSONArray("images");
            for (int i = 0; i < imagesArray.length(); ++i) {
                JSONObject imageJSONObject = imagesArray.getJSONObject(i);
                String groupName = imageJSONObject.getString("groupname");
                String fileName = imageJSONObject.getString("filename");
                // If two entries share a group name, the later one replaces the earlier.
                imagesHash.put(groupName, fileName);
            }
        }

        // Parse "menuitemlabels"
        this.menuLabelsHash = new HashMap<>();
        if (!jsonObject.isNull("menuitemlabels")) {
            JSONArray menuItemLabelsJsonArray = jsonObject.getJSONArray("menuitemlabels");
            for (int i = 0; i < menuItemLabelsJsonArray.length(); ++i) {
                // label
                JSONObject labelJsonObject = menuItemLabelsJsonArray.getJSONObject(i);

                // This local map shadows the field and holds the images for just this one label.
                Map<String, String> imagesHash = new HashMap<>();
                if (!labelJsonObject.isNull("images")) {
                    JSONArray imagesArray = labelJsonObject.getJSONArray("images");
                    for (int j = 0; j < imagesArray.length(); ++j) {
                        JSONObject imageJSONObject = imagesArray.getJSONObject(j);
                        String groupName1 = imageJSONObject.getString("groupname");
                        String path = imageJSONObject.getString("url");
                        imagesHash.put(groupName1, path);
                    }

                    // The put sits inside the images check, so a label whose images are missing or
                    // null is not stored at all.
                    menuLabelsHash.put(labelJsonObject.getString("code"), imagesHash);
                }
            }
        }

        // Parse "unavailablehandoffmodes"
        this.unavailableHandoffModes = new ArrayList<>();
        if (!jsonObject.isNull("unavailablehandoffmodes")) {
            JSONArray unavailableHandoffModesArray = jsonObject.getJSONArray("unavailablehandoffmodes");
            for (int i = 0; i < unavailableHandoffModesArray.length(); i++) {
                unavailableHandoffModes.add(unavailableHandoffModesArray.getString(i));
            }
        }
    }

    /**
     * Each inner map is copied into a new HashMap, so later changes to the source's inner maps do
     * not reach this product. Existing label codes are replaced. menuLabelsHash must already be
     * non-null, as it is after the JSON constructor.
     */
    public void copyMenuLabels(Map<String, Map<String, String>> anotherMenuLabelsHash) {
        for (String labelCode : anotherMenuLabelsHash.keySet()) {
            Map<String, String> imagesMap = new HashMap<String, String>();

            Map<String, String> images = anotherMenuLabelsHash.get(labelCode);
            for (String key : images.keySet()) {
                imagesMap.put(key, images.get(key));
            }

            menuLabelsHash.put(labelCode, imagesMap);
        }
    }

    /**
     * Each value is prefixed with baseURL; a base of "img/" and a fragment {"thumb":"a.png"} store
     * "img/a.png" under "thumb", replacing any existing entry.
     */
    public void copyImagesHashWithBaseURL(String baseURL, Map<String, String> imageHashFragment) {
        for (String key : imageHashFragment.keySet()) {
            imagesHash.put(key, baseURL + imageHashFragment.get(key));
        }
    }

    /**
     * Fields this constructor does not take (cost, hours, calories, maps and lists) keep their
     * defaults of 0 or null.
     */
    public Product(long productId, String name, String description, boolean featured, String featuredMessage, ProductModifierCategory[] modifierCategories) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.featured = featured;
        this.featuredMessage = featuredMessage;
        this.modifierCategories = modifierCategories;
    }

    public List<ProductModifierDefault> getProductDefaults() {
        List<ProductModifierDefault> result = new ArrayList<>();
        if (metaDataList == null) {
            return result;
        }
        // Default quantities are stored under three-part keys starting with "default"
        for (ProductMetaData metaData : metaDataList) {
            String key = metaData.key;
            // For example, key "default-12-34" with val "2" adds ProductModifierDefault("34",
            // "12", 2). "default-12" has only two parts and is skipped, and a key whose first part
            // is not "default" is ignored.
            String[] partsOfKey = key.split("-");
            if (partsOfKey.length != 3) {
                continue;
            }
            if (partsOfKey[0].equals("default")) {
                try {
                    int quantity = Integer.parseInt(metaData.val);
                    result.add(new ProductModifierDefault(partsOfKey[2], partsOfKey[1], quantity));
                } catch (NumberFormatException e) {
                    // A non-numeric value is logged and only that entry is dropped; the loop goes
                    // on with the rest.
                    Logger.error(e);
                }
            }

        }
        return result;
    }

    public String getProductName() {
        return AppUtils.getSecondPart(name);
    }

    public String getProductGroupName() {
        return AppUtils.getFirstPart(name);
    }

    public String getFullName() {
        return name;
    }

    public void setFullName(String name) {
        this.name = name;
    }

    public String getCalories() {
        return AppUtils.formatCalories(baseCalories, maxCalories, caloriesSeparator);
    }

    public int getBaseCalories() {
        // Returns 0 when the text is null, the literal "null", empty or non-numeric; "250" gives
        // 250, while "abc" is logged and gives 0.
        int calories = 0;
        try {
            if (baseCalories != null && !baseCalories.equals("null") && !baseCalories.isEmpty()) {
                calories = Integer.parseInt(baseCalories);
            }
        } catch (NumberFormatException e) {
            Logger.error(e);
        }
        return calories;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public double getCost() {
        return cost;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by productId alone; hashCode is derived from productId to match.
        if (obj instanceof Product) {
            Product product = (Product) obj;
            return productId == product.productId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // XOR folds the high 32 bits into the low ones, so equal ids give equal hashes as equals
        // requires; productId 5 hashes to 5.
        return (int) (productId ^ (productId >>> 32));
    }

    public List<FulfillmentType> getUnavailableHandoffModes() {
        List<FulfillmentType> fulfillmentTypes = new ArrayList<>();
        // Each raw string is mapped through FulfillmentType.fromValue, keeping the list order.
        for (String mode : unavailableHandoffModes) {
            fulfillmentTypes.add(FulfillmentType.fromValue(mode));
        }
        return fulfillmentTypes;
    }

    public boolean isHidden(FulfillmentType fulfillmentType) {
        // Returns false when the list is null; otherwise true only if it holds exactly the type's
        // label string.
        return unavailableHandoffModes != null && unavailableHandoffModes.contains(fulfillmentType.label);
    }
}
