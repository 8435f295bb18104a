/*
 * Parses one product modifier from JSON and maps it onto the core ProductModifier model. The JSON
 * includes nested modifier categories, input fields, metadata, an availability window and menu
 * item labels. The constructor does all the reading, and toProductModifier only converts what the
 * constructor stored, handing categories, metadata and availability to those classes' own
 * conversion methods. id, name, isdefault, cost and children are required; every other key is
 * optional and is skipped when missing or null.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ProductModifierData {
  public long modifierId;
  public String name;
  public double cost;
  public boolean isDefault;
  public String baseCalories;
  public String maxCalories;
  public String caloriesSeparator;
  public boolean adjustsParentCalories;
  public boolean adjustsParentPrice;
  public boolean hasChildren;
  public ModifierCategoryJson[] modifierCategories;
  public InputFieldJson[] inputFields;
  public List<ProductMetaDataJson> metaDataList;
  public ModifierAvailability availability;
  public Map<String, Map<String, String>> menuLabels;

  public ProductModifierData(JSONObject json) throws JSONException {
    this.modifierId = json.getLong("id");
    this.name = json.getString("name");
    this.isDefault = json.getBoolean("isdefault");
    this.cost = json.getDouble("cost");
    this.hasChildren = json.getBoolean("children");

    // isNull treats a missing key and an explicit JSON null alike, so in both cases these string
    // fields stay null and the booleans stay false.
    if (!json.isNull("basecalories")) {
      this.baseCalories = json.getString("basecalories");
    }
    if (!json.isNull("maxcalories")) {
      this.maxCalories = json.getString("maxcalories");
    }
    if (!json.isNull("adjustsparentcalories")) {
      this.adjustsParentCalories = json.getBoolean("adjustsparentcalories");
    }
    if (!json.isNull("adjustsparentprice")) {
      this.adjustsParentPrice = json.getBoolean("adjustsparentprice");
    }
    if (!json.isNull("caloriesseparator")) {
      this.caloriesSeparator = json.getString("caloriesseparator");
    }

    // modifierCategories and inputFields stay null when their key is absent, whereas metaDataList
    // below always becomes a list, possibly empty.
    if (!json.isNull("modifiers")) {

      JSONArray array = json.getJSONArray("modifiers");
      this.modifierCategories = new ModifierCategoryJson[array.length()];

      for (int i = 0; i < array.length(); i++) {
        this.modifierCategories[i] = new ModifierCategoryJson(array.getJSONObject(i));
      }
    }

    if (!json.isNull("fields")) {
      JSONArray array = json.getJSONArray("fields");

      this.inputFields = new InputFieldJson[array.length()];

      for (int i = 0; i < array.length(); i++) {
        this.inputFields[i] = new InputFieldJson(array.getJSONObject(i));
      }
    }

    // metaDataList is never null after construction, and toProductModifier depends on that because
    // it converts the list without a null check.
    this.metaDataList = new ArrayList<>();
    if (!json.isNull("metadata")) {
      JSONArray jsonArray = json.getJSONArray("metadata");

      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonMetaData = jsonArray.getJSONObject(i);
        this.metaDataList.add(new ProductMetaDataJson(jsonMetaData));
      }
    }

    if (!json.isNull("availability")) {
      this.availability = new ModifierAvailability(json.getJSONObject("availability"));
    }

    // Builds a map from code to a map of groupname to url. A label whose images are missing or
    // null is left out entirely, not stored with an empty map. On repeats the later entry wins:
    // two images with groupname "thumb" keep the second url, and two labels with the same code
    // keep the second label's images.
    this.menuLabels = new HashMap<>();
    if (!json.isNull("menuitemlabels")) {
      JSONArray array = json.getJSONArray("menuitemlabels");
      for (int i = 0; i < array.length(); i++) {
        JSONObject jsonMenuLabel = array.getJSONObject(i);
        Map<String, String> menuImages = new HashMap<>();
        if (!jsonMenuLabel.isNull("images")) {
          JSONArray jsonArray = jsonMenuLabel.getJSONArray("images");
          for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject jsonImage = jsonArray.getJSONObject(j);
            menuImages.put(jsonImage.getString("groupname"), jsonImage.getString("url"));
          }
          this.menuLabels.put(jsonMenuLabel.getString("code"), menuImages);
        }
      }
    }
  }

  public ProductModifier toProductModifier() {
    ProductModifier productModifier = new ProductModifier();
    productModifier.modifierId = this.modifierId;
    productModifier.name = this.name;
    productModifier.cost = this.cost;
    productModifier.isDefault = this.isDefault;
    productModifier.baseCalories = this.baseCalories;
    productModifier.maxCalories = this.maxCalories;
    productModifier.caloriesSeparator = this.caloriesSeparator;
    productModifier.adjustsParentCalories = this.adjustsParentCalories;
    productModifier.adjustsParentPrice = this.adjustsParentPrice;

    // When the JSON had no modifiers, modifierCategories keeps whatever ProductModifier gave it.
    // toList emits exactly one list, even for an empty array, so singleOrDefault returns that list
    // and never sees a second item.
    if (this.modifierCategories != null) {
      productModifier.modifierCategories =
          Observable.from(this.modifierCategories)
              .map(
                  new Func1<ModifierCategoryJson, ProductModifierCategory>() {
                    @Override
                    public ProductModifierCategory call(ModifierCategoryJson jsonCategory) {
                      return jsonCategory.toModifierCategory();
                    }
                  })
              .toList()
              .toBlocking()
              .singleOrDefault(new ArrayList<ProductModifierCategory>());
    }

    // first() cannot find an empty stream here, because toList emits one list, and that list is
    // empty when there is no metadata.
    productModifier.metaDataList =
        Observable.from(this.metaDataList)
            .map(
                new Func1<ProductMetaDataJson, ProductMetaData>() {
                  @Override
                  public ProductMetaData call(ProductMetaDataJson metaDataJson) {
                    return metaDataJson.toProductMetaData();
                  }
                })
            .toList()
            .toBlocking()
            .first();

    // menuLabelsHash is given a new empty map right before copyMenuLabels receives this object's
    // label map.
    productModifier.menuLabelsHash = new HashMap<>();
    productModifier.copyMenuLabels(this.menuLabels);

    // The availability is converted only when the JSON carried one; otherwise modifierAvailability
    // is left as it was.
    if (this.availability != null) {
      productModifier.modifierAvailability = this.availability.toModifierAvailability();
    }

    return productModifier;
  }
}
