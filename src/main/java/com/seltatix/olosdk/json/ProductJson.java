/*
 * Parses one menu product from JSON and converts it to a core Product for a given image base URL.
 * The constructor reads the scalar fields, then flattens nested arrays into lookups: images become
 * a group-name to file-name map, and menu item labels become a code to (group-name to URL) map.
 * Metadata and unavailable handoff modes become lists. toProduct copies the scalars, hands these
 * lookups to Product helpers and builds the main image URL by prefixing baseUrl.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ProductJson {
    public long id;
    public long chainProductId;
    public String name;
    public String description;
    public double cost;
    public String baseCalories;
    public String maxCalories;
    public String caloriesSeparator;
    public String displayId;
    public int startHour;
    public int endHour;
    public String imageFileName;

    public Map<String, String> images;

    public List<ProductMetaDataJson> metadata;
    public Map<String, Map<String, String>> menuItemLabelImages;
    public List<String> unavailableHandoffModes;

    public ProductJson(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.chainProductId = data.getLong("chainproductid");
        this.name = data.getString("name");
        // description and the three calorie fields are optional and stay null when absent or JSON
        // null; the other scalar keys are required and throw JSONException when missing.
        if (!data.isNull("description")) {
            this.description = data.getString("description");
        }
        this.cost = data.getDouble("cost");
        if (!data.isNull("basecalories")) {
            this.baseCalories = data.getString("basecalories");
        }
        if (!data.isNull("maxcalories")) {
            this.maxCalories = data.getString("maxcalories");
        }
        if (!data.isNull("caloriesseparator")) {
            this.caloriesSeparator = data.getString("caloriesseparator");
        }
        this.displayId = data.getString("displayid");
        this.startHour = data.getInt("starthour");
        this.endHour = data.getInt("endhour");
        this.imageFileName = data.getString("imagefilename");

        /**
         Example JSON
         "images": [
         {
         "groupname": "default",
         "filename": "1_default.png"
         },
         {
         "groupname": "carousel",
         "filename": "1_carousel.png"
         },
         {
         "groupname": "tiny",
         "filename": "1_tiny.png"
         },
         {
         "groupname": "thumb",
         "filename": "1_thumb.png"
         },
         {
         "groupname": "preview",
         "filename": "1_preview.png"
         },
         {
         "groupname": "standard",
         "filename": "1_standard.png"
         },
         {
         "groupname": "wide",
         "filename": "1_wide.png"
         },
         {
         "groupname": "mobile",
         "filename": "1_mobile.png"
         },
         {
         "groupname": "wide-retina",
         "filename": "1_wide-retina.png"
         }
         ]
         */
        this.images = new HashMap<>();
        // images is always a map, empty without the key; each entry maps groupname to filename,
        // and a repeated groupname keeps the last filename.
        if (!data.isNull("images")) {
            final JSONArray images = data.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                String name = image.getString("groupname");
                String filename = image.getString("filename");
                this.images.put(name, filename);
            }
        }

        /**
         * [
         {
         code: "DRK",
         images: [
         {
         groupname: "SVG",
         url: "http://www.example.com/DRK.png"
         }
         ]
         }
         ]
         */
        this.menuItemLabelImages = new HashMap<>();
        // Each label adds a map of its image group names to URLs, keyed by the label's code. A
        // label whose images are absent or null is skipped entirely, so its code never appears. A
        // repeated code keeps the last label's map.
        if (!data.isNull("menuitemlabels")) {
            final JSONArray menuLabelsArray = data.getJSONArray("menuitemlabels");
            for (int i = 0; i < menuLabelsArray.length(); i++) {
                JSONObject menuItem = menuLabelsArray.getJSONObject(i);

                Map<String, String> imageForCode = new HashMap<>();
                if (!menuItem.isNull("images")) {
                    final JSONArray imagesArray = menuItem.getJSONArray("images");
                    for (int j = 0; j < imagesArray.length(); j++) {
                        JSONObject image = imagesArray.getJSONObject(j);
                        String name = image.getString("groupname");
                        String url = image.getString("url");
                        imageForCode.put(name, url);
                    }
                    this.menuItemLabelImages.put(menuItem.getString("code"), imageForCode);
                }
            }
        }

        // Metadata and unavailable handoff modes are always non-null lists, empty when their keys
        // are absent or null, which lets toProduct map metadata without a null check.
        metadata = new ArrayList<>();
        if (!data.isNull("metadata")) {
            final JSONArray metaDatas = data.getJSONArray("metadata");
            for (int i = 0; i < metaDatas.length(); i++) {
                JSONObject metadataDetail = metaDatas.getJSONObject(i);
                this.metadata.add(new ProductMetaDataJson(metadataDetail));
            }
        }
        unavailableHandoffModes = new ArrayList<>();
        if (!data.isNull("unavailablehandoffmodes")) {
            final JSONArray unavailableHandoffModesArray = data.getJSONArray("unavailablehandoffmodes");
            for (int i = 0; i < unavailableHandoffModesArray.length(); i++) {
                unavailableHandoffModes.add(unavailableHandoffModesArray.getString(i));
            }
        }
    }

    /**
     * Builds a Product whose image links depend on baseUrl; featured is set to false on every
     * call.
     */
    public Product toProduct(String baseUrl) {
        Product product = new Product();
        product.setFullName(this.name);
        product.productId = this.id;
        product.chainProductId = this.chainProductId;
        product.description = this.description;
        product.cost = this.cost;
        product.baseCalories = this.baseCalories;
        product.maxCalories = this.maxCalories;
        product.startHour = this.startHour;
        product.endHour = this.endHour;
        product.featured = false;

        // Each lookup map on the product is reset to an empty map before its copy helper is called
        // with this product's parsed lookup.
        product.imagesHash = new HashMap<>();
        product.copyImagesHashWithBaseURL(baseUrl, this.images);

        product.menuLabelsHash = new HashMap<>();
        product.copyMenuLabels(menuItemLabelImages);
        // Plain concatenation with no separator handling: a baseUrl of cdn/images/ and an
        // imageFileName of 1_default.png give cdn/images/1_default.png, so baseUrl must already
        // end with any separator the file name needs.
        product.imageUrl = baseUrl + this.imageFileName;
        // metadata is never null after construction, and toList emits one list even when it is
        // empty, so first() has a value here.
        product.metaDataList = Observable.from(metadata).map(ProductMetaDataJson::toProductMetaData).toList().toBlocking().first();
        // The list itself is assigned, not copied, so the product and this wrapper share it.
        product.unavailableHandoffModes = unavailableHandoffModes;
        return product;
    }
}
