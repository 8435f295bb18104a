/*
 * Parses one modifier category from JSON, including its option list, metadata and optional
 * availability, and converts it to a core ProductModifierCategory. The constructor reads every key
 * up front: id, description, mandatory, parentchoiceid and supportschoicequantities must be
 * present, while the selection and quantity limits fall back to 0 through readIntOrZero. Options,
 * metadata and availability become nested JSON wrappers, which toModifierCategory then maps one by
 * one into core models.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ModifierCategoryJson {
    public long id;
    public String description;
    public boolean mandatory;
    public String parentChoiceId;
    public ProductModifierData[] options;
    public int minSelects;
    public int maxSelects;
    public int minAggregateQuantity;
    public int maxAggregateQuantity;
    public int minChoiceQuantity;
    public int maxChoiceQuantity;
    public boolean supportsChoiceQuantities;
    public int choiceQuantityIncrement;
    public List<ProductMetaDataJson> metadata;
    public ModifierAvailability availability;

    public ModifierCategoryJson(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.description = data.getString("description");
        // The mandatory flag may arrive as a number or a boolean; a nonzero number counts as true,
        // so 0 gives false and 1 or 2 give true, and any other type, including JSON null, leaves
        // it false. A missing key makes get throw.
        Object modierObject = data.get("mandatory");
        if (modierObject instanceof Integer) {
            this.mandatory = ((Integer) modierObject) != 0;
        } else if (modierObject instanceof Boolean) {
            this.mandatory = ((Boolean) modierObject);
        }
        this.parentChoiceId = data.getString("parentchoiceid");
        // These limits are optional: a missing, null or non-numeric value becomes 0 instead of
        // failing the whole category.
        this.minSelects = readIntOrZero(data, "minselects");
        this.maxSelects = readIntOrZero(data, "maxselects");
        this.minAggregateQuantity = readIntOrZero(data, "minaggregatequantity");
        this.maxAggregateQuantity = readIntOrZero(data, "maxaggregatequantity");
        this.minChoiceQuantity = readIntOrZero(data, "minchoicequantity");
        this.maxChoiceQuantity = readIntOrZero(data, "maxchoicequantity");
        this.supportsChoiceQuantities = data.getBoolean("supportschoicequantities");
        this.choiceQuantityIncrement = readIntOrZero(data, "choicequantityincrement");

        // With options absent or null the array stays null, which toModifierCategory turns into an
        // empty modifier list.
        if (!data.isNull("options")) {
            JSONArray options = data.getJSONArray("options");
            this.options = new ProductModifierData[options.length()];
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                this.options[i] = new ProductModifierData(option);
            }
        }

        // metadata is always a list, empty when the key is absent or null.
        metadata = new ArrayList<>();
        if (!data.isNull("metadata")) {
            final JSONArray metaDatas = data.getJSONArray("metadata");
            for (int i = 0; i < metaDatas.length(); i++) {
                JSONObject metadataDetail = metaDatas.getJSONObject(i);
                metadata.add(new ProductMetaDataJson(metadataDetail));
            }
        }
        if (!data.isNull("availability")) {
            availability = new ModifierAvailability(data.getJSONObject("availability"));
        }
    }

    /**
     * Returns the int under key, or 0 whenever getInt throws; a value of 3 gives 3, while a
     * missing key or text such as abc gives 0.
     */
    private int readIntOrZero(JSONObject data, String key) {
        int ret = 0;
        try {
            ret = data.getInt(key);
        } catch (Exception ignore) {
        }
        return ret;
    }

    public ProductModifierCategory toModifierCategory() {
        ProductModifierCategory modifierCat = new ProductModifierCategory();
        modifierCat.modifierCategoryId = this.id;
        modifierCat.name = this.description;
        modifierCat.isMandatory = this.mandatory;
        modifierCat.modifiers = new ArrayList<>();
        if (this.options != null) {
            // toList emits a single list even for an empty array and toBlocking waits for it
            // synchronously, so the mapped modifiers keep the option order.
            modifierCat.modifiers = Observable.from(this.options).map(ProductModifierData::toProductModifier).toList().toBlocking().singleOrDefault(new ArrayList<>());
        }
        modifierCat.minSelects = this.minSelects;
        modifierCat.maxSelects = this.maxSelects;
        modifierCat.minAggregateQuantity = this.minAggregateQuantity;
        modifierCat.maxAggregateQuantity = this.maxAggregateQuantity;
        modifierCat.minChoiceQuantity = this.minChoiceQuantity;
        modifierCat.maxChoiceQuantity = this.maxChoiceQuantity;
        modifierCat.supportsChoiceQuantities = this.supportsChoiceQuantities;
        modifierCat.choiceQuantityIncrement = this.choiceQuantityIncrement;
        // metaDataList is assigned only when there is metadata; otherwise the model's own default
        // is left in place.
        if (metadata != null && !metadata.isEmpty()) {
            modifierCat.metaDataList = Observable.from(metadata).map(ProductMetaDataJson::toProductMetaData).toList().toBlocking().first();
        }
        if (availability != null) {
            modifierCat.modifierAvailability = availability.toModifierAvailability();
        }
        return modifierCat;
    }
}
