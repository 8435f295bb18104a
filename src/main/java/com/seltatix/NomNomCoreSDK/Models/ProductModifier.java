/*
 * Describes one selectable modifier with its cost, calorie strings, labels, availability and
 * nested categories of further modifiers. Calorie text is formatted through AppUtils. The numeric
 * checks parse baseCalories and, when it does not parse, log the error and fall back to false or
 * 0. Equality and hashing use modifierId alone, so two instances with the same id match in
 * collections. Selection state lives in the child ProductModifierCategory objects; the update
 * methods forward into them, and getSelectedModifiers gathers their results.
 */
package com.seltatix.NomNomCoreSDK.Models;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcel;

@Parcel
public class ProductModifier {

    public double cost;
    public long modifierId;
    public String name;
    public boolean isDefault;
    public boolean adjustsParentCalories;
    public boolean adjustsParentPrice;
    public String baseCalories;
    public String maxCalories;
    public String caloriesSeparator;
    public List<ProductMetaData> metaDataList;
    public Map<String, Map<String, String>> menuLabelsHash;
    public ProductModifierAvailability modifierAvailability;
    public List<ProductModifierCategory> modifierCategories;
    
    public String getCalories () {
        return AppUtils.formatCalories(this.baseCalories, this.maxCalories, this.caloriesSeparator);
    }

    public String getCalories(String format) {
        return AppUtils.formatWithPattern(this.baseCalories, this.maxCalories, this.caloriesSeparator, format);
    }
    
    /**
     * True only when the flag is set and baseCalories parses to a positive number; for example
     * "-20" gives false here but true from adjustsParentCalories(). With the flag set, null or
     * non-numeric text makes parseDouble throw, which is logged and yields false.
     */
    public boolean addCaloriesToParent() {
        try {
            return adjustsParentCalories && Double.parseDouble(baseCalories) > 0;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
        
    }
    
    public boolean adjustsParentCalories() {
        try {
            return adjustsParentCalories && Double.parseDouble(baseCalories) != 0;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Returns 0 for null, the text "null", an empty string, or non-integer text such as "120.5",
     * which Integer.parseInt rejects.
     */
    public int getBaseCalories() {
        int baseCal = 0;
        try {
            if (baseCalories != null && !baseCalories.equals("null") && !baseCalories.isEmpty()) {
                baseCal = Integer.parseInt(baseCalories);
            }
        } catch (NumberFormatException nfe) {
            Logger.logException(nfe);
        }
        return baseCal;
    }

    public boolean isAvailable() {
        // A modifier with no availability data counts as available.
        return modifierAvailability == null || modifierAvailability.always || modifierAvailability.now;
    }

    @Override
    public boolean equals(Object object) {
        if(object instanceof ProductModifier)
        {
            return this.modifierId == ((ProductModifier)object).modifierId;
        }
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, consistent with equals
        // by id.
        return (int) (modifierId ^ (modifierId >>> 32));
    }

    public boolean hasChildren() {
        return this.modifierCategories != null;
    }

    public void updateNestedModifier(ProductModifier nestedModifier, ProductModifierCategory category) {

        if(!hasChildren())
            return;
        // indexOf relies on ProductModifierCategory equality to find the matching category; if
        // none matches, nothing changes.
        int index = this.modifierCategories.indexOf(category);
        if(index != -1) {
            ProductModifierCategory modifierCategory = this.modifierCategories.get(index);
            modifierCategory.updateSelectedModifier(nestedModifier);
        }
    }
    
    public void updateNestedSelections(ProductModifier modifier) {
        if(!hasChildren())
            return;
        
        // Pairs categories by position, so the given modifier's categories must be in the same
        // order and at least as many.
        int totalCategories = this.modifierCategories.size();
        for (int i = 0; i < totalCategories; i++) {
            ProductModifierCategory productModifierCategory = this.modifierCategories.get(i);
            productModifierCategory.updateSelections(modifier.modifierCategories.get(i));
        }
    }
    
    public List<ProductModifierSelected> getSelectedModifiers() {
        List<ProductModifierSelected> selectedModifiers = new ArrayList<>();
        if(hasChildren())
        {
            for(ProductModifierCategory modifierCategory : this.modifierCategories)
            {
                selectedModifiers.addAll(modifierCategory.getSelectedModifiers());
            }
        }
        return selectedModifiers;
    }

    public List<String> getSelectedModiferStrings() {
        List<String> selectedModifiersStrings = new ArrayList<>();
        List<ProductModifierSelected> selectedModifiers = getSelectedModifiers();
        for(ProductModifierSelected modifierSelected : selectedModifiers)
            selectedModifiersStrings.add(modifierSelected.productModifier.name);
        return selectedModifiersStrings;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Puts a new HashMap copy of each inner label map into menuLabelsHash, replacing any entry
     * under the same key, so later changes to the given inner maps do not reach this modifier.
     * menuLabelsHash must already be non-null.
     */
    public void copyMenuLabels(Map<String, Map<String, String>> map) {
        for( String key : map.keySet() )
        {
            Map<String, String> labelMap = map.get(key);
            Map<String, String> labelMapGet = new HashMap<>();
            Set<String> allKeys = labelMap.keySet();
            for(String keyItem : allKeys)
            {
                labelMapGet.put(keyItem, labelMap.get(keyItem));
            }
            this.menuLabelsHash.put(key, labelMapGet);
        }
    }
}
