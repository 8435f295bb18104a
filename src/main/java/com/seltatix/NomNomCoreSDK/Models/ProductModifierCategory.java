/*
 * Holds one modifier category of a product, with its options, selection limits, metadata and
 * availability, along with the user's current selections, and enforces the selection rules.
 * Selections live in a private list of ProductModifierSelected entries. Toggles dispatch on
 * isMandatory and then maxSelects, while quantity changes pass through calculateQuantity and its
 * limit checks. A modifier can own child categories, so clearing, default selection, basket
 * restore and validation recurse through them, and cost, calories and names are summed over a
 * flattened list. The nested update methods change the child category under a parent modifier,
 * then select the parent when needed.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.content.Intent;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;

@Parcel
public class ProductModifierCategory {

    public long modifierCategoryId;
    public String name;
    public boolean isMandatory;
    public List<ProductModifier> modifiers;
    public int minSelects;
    public int maxSelects;
    public int minAggregateQuantity;
    public int maxAggregateQuantity;
    public int minChoiceQuantity;
    public int maxChoiceQuantity;
    public boolean supportsChoiceQuantities;
    public int choiceQuantityIncrement;
    public List<ProductMetaData> metaDataList;
    public ProductModifierAvailability modifierAvailability;

    /**
     * Each entry pairs a modifier with a quantity. getSelectedModifierCount counts entries, while
     * getSelectedModifierAggregate sums their quantities.
     */
    private List<ProductModifierSelected> selectedModifiers;

    /**
     * Intent extra keys for the max-selects broadcast in toggleMultiSelectModifier.
     */
    public static String ErrorModifierName = "KeyModifierName";

    public static String ErrorModifierMaxSelects = "KeyMaxSelects";

    /**
     * Both lists start out empty. The parcel reader later overwrites them, possibly with null.
     */
    public ProductModifierCategory() {
        modifiers = new ArrayList<>();
        selectedModifiers = new ArrayList<>();
    }


    /**
     * The lists are stored by reference and are not copied.
     */
    public ProductModifierCategory(long modifierCategoryId, String name, boolean isMandatory, List<ProductModifier> modifiers, List<ProductModifierSelected> selectedModifiers, int minSelects, int maxSelects, int minAggregateQuantity, int maxAggregateQuantity, int minChoiceQuantity, int maxChoiceQuantity, boolean supportsChoiceQuantities, int choiceQuantityIncrement, List<ProductMetaData> metaDataList) {
        this.modifierCategoryId = modifierCategoryId;
        this.name = name;
        this.isMandatory = isMandatory;
        this.modifiers = modifiers;
        this.selectedModifiers = selectedModifiers;
        this.minSelects = minSelects;
        this.maxSelects = maxSelects;
        this.minAggregateQuantity = minAggregateQuantity;
        this.maxAggregateQuantity = maxAggregateQuantity;
        this.minChoiceQuantity = minChoiceQuantity;
        this.maxChoiceQuantity = maxChoiceQuantity;
        this.supportsChoiceQuantities = supportsChoiceQuantities;
        this.choiceQuantityIncrement = choiceQuantityIncrement;
        this.metaDataList = metaDataList;
    }

    /**
     * The copy shares modifiers and metaDataList with this object but starts with an empty
     * selection. modifierAvailability is not passed, so it is null on the copy, which isAvailable
     * treats as available.
     */
    public ProductModifierCategory clone() {
        return new ProductModifierCategory(modifierCategoryId,
                name, isMandatory,
                modifiers,
                new ArrayList<ProductModifierSelected>(),
                minSelects, maxSelects,
                minAggregateQuantity,
                maxAggregateQuantity,
                minChoiceQuantity,
                maxChoiceQuantity,
                supportsChoiceQuantities,
                choiceQuantityIncrement,
                metaDataList);
    }

    /**
     * Equality compares only modifierCategoryId; hashCode follows it to match.
     */
    public boolean equals(Object obj) {
        // A null or foreign object fails instanceof and compares unequal.
        return obj instanceof ProductModifierCategory ? modifierCategoryId == ((ProductModifierCategory) obj).modifierCategoryId : false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, so equal ids always give equal hashes, as equals
        // requires.
        return (int) (modifierCategoryId ^ (modifierCategoryId >>> 32));
    }

    /**
     * One label per top-level modifier whose formatted calories are non-empty, in the form "name
     * (cal)". Modifiers with nothing to show are skipped, so the array can be shorter than
     * modifiers.
     */
    public String[] getCalories() {
        List<String> calories = new ArrayList<>();

        for (ProductModifier productModifier : modifiers) {
            String cal = AppUtils.formatCalories(productModifier.baseCalories, productModifier.maxCalories, productModifier.caloriesSeparator);
            if (!TextUtils.isEmpty(cal)) {
                calories.add(productModifier.name + " (" + cal + ")");
            }
        }

        return calories.toArray(new String[calories.size()]);
    }

    /**
     * Toggles childModifier inside the first matching child category of the first matching parent
     * that has children. The check after the loop uses the childCategory argument. If the parent
     * is not yet selected, or the child is now unselected there, the parent is toggled by this
     * category's own rules.
     */
    public void updateSelectedNestedModifier(ProductModifier parentModifier, ProductModifierCategory childCategory, ProductModifier childModifier) {
        boolean found = false;

        for (ProductModifier productModifier : modifiers) {
            if (productModifier.equals(parentModifier) && productModifier.hasChildren()) {
                for (ProductModifierCategory productModifierCategory : productModifier.modifierCategories) {
                    if (productModifierCategory.equals(childCategory)) {
                        productModifierCategory.updateSelectedModifier(childModifier);
                        found = true;
                        break;
                    }
                }

                if (found) {
                    break;
                }
            }
        }

        boolean newSelection = childCategory.getSelectedModifierWithId(childModifier.modifierId) == null;
        ProductModifierSelected parentSelected = getSelectedModifierWithId(parentModifier.modifierId);

        if (parentSelected == null || newSelection) {
            updateSelectedModifier(parentModifier);
        }
    }

    /**
     * isMandatory takes precedence over maxSelects. The meaning of the boolean result differs by
     * branch: mandatory returns true when the modifier is newly selected, single-select returns
     * true when it was already selected and has now been removed, and multi-select returns true
     * when it was added.
     */
    public boolean updateSelectedModifier(ProductModifier productModifier) {
        if (isMandatory) {
            return toggleMandatoryModifier(productModifier);
        } else if (maxSelects == 1) {
            return toggleSingleSelectModifier(productModifier);
        } else {
            return toggleMultiSelectModifier(productModifier);
        }
    }

    /**
     * Adopts the other category's lists by reference, so afterwards both objects share the same
     * lists.
     */
    public void updateSelections(ProductModifierCategory productModifierCategory) {
        this.modifiers = productModifierCategory.getModifiers();
        this.selectedModifiers = productModifierCategory.getSelectedModifiers();
    }

    public void updateNestedSelections(ProductModifier productModifier) {
        int index = modifiers.indexOf(productModifier);

        // Does nothing if the modifier is not in this category.
        if (index != -1) {
            modifiers.get(index).updateNestedSelections(productModifier);
        }
    }

    /**
     * Clears the selection, then adds an entry with the basket quantity for each choice whose
     * optionId matches a modifier here. Choices with no match are ignored. The whole basket list
     * is passed to child categories, and each level picks up only the ids it owns.
     */
    public void selectBasketModifiers(List<BasketChoice> basketChoices) {
        removeSelectedModifiers();

        for (BasketChoice basketChoice : basketChoices) {
            ProductModifier productModifier = findModifierById(basketChoice.optionId);

            if (productModifier != null) {
                ProductModifierSelected productModifierSelected = new ProductModifierSelected(productModifier, basketChoice.quantity);
                selectedModifiers.add(productModifierSelected);

                if (productModifier.hasChildren()) {
                    for (ProductModifierCategory productModifierCategory : productModifier.modifierCategories) {
                        productModifierCategory.selectBasketModifiers(basketChoices);
                    }
                }
            }
        }
    }

    /**
     * Works bottom-up. Children are resolved first, and a parent is selected if it is a default or
     * any of its children picked a default. Under mandatory or single-select rules each toggle
     * replaces the previous selection, so with two defaults the later one wins. Returns true if
     * anything was selected at this level.
     */
    public boolean selectDefaultModifiers() {
        removeSelectedModifiers();
        boolean updated = false;

        for (ProductModifier productModifier : modifiers) {
            boolean childDefaultSelected = false;

            if (productModifier.hasChildren()) {
                for (ProductModifierCategory productModifierCategory : productModifier.modifierCategories) {
                    childDefaultSelected |= productModifierCategory.selectDefaultModifiers();
                }
            }

            if (productModifier.isDefault || childDefaultSelected) {
                updateSelectedModifier(productModifier);
                updated = true;
            }
        }

        return updated;
    }

    /**
     * Works top-down. Only the child categories of default modifiers are visited; children of
     * non-default modifiers are left untouched.
     */
    public boolean selectDefaultModifiersTopDown() {
        removeSelectedModifiers();
        boolean updated = false;

        for (ProductModifier productModifier : modifiers) {
            if (productModifier.isDefault) {
                updateSelectedModifier(productModifier);

                if (productModifier.hasChildren()) {
                    for (ProductModifierCategory productModifierCategory : productModifier.modifierCategories) {
                        productModifierCategory.selectDefaultModifiersTopDown();
                    }
                }

                updated = true;
            }
        }

        return updated;
    }

    /**
     * Linear scan that returns the first modifier with this id, or null.
     */
    public ProductModifier findModifierById(long modifierId) {
        for (ProductModifier productModifier : modifiers) {
            if (productModifier.modifierId == modifierId) {
                return productModifier;
            }
        }

        return null;
    }

    private boolean toggleMandatoryModifier(ProductModifier productModifier) {
        boolean shouldSelect = getSelectedModifierWithId(productModifier.modifierId) == null;

        // Tapping a modifier that is already selected does nothing, so toggling can never leave a
        // mandatory category empty. Otherwise the whole selection is replaced by this modifier
        // with quantity 1.
        if (shouldSelect) {
            removeSelectedModifiers();
            addOrUpdateProductModifier(productModifier, 1);
        }

        return shouldSelect;
    }

    private boolean toggleSingleSelectModifier(ProductModifier productModifier) {
        ProductModifierSelected productModifierSelected = getSelectedModifierWithId(productModifier.modifierId);
        boolean alreadySelected = productModifierSelected != null;

        // A second tap deselects the modifier and also clears its child selections. A first tap
        // replaces any current choice.
        if (alreadySelected) {
            removeSelectedModifier(productModifierSelected.productModifier, true);
        } else {
            removeSelectedModifiers();
            addOrUpdateProductModifier(productModifier, 1);
        }

        return alreadySelected;
    }

    private boolean toggleMultiSelectModifier(ProductModifier productModifier) {
        boolean toggled = false;

        ProductModifierSelected productModifierSelected = getSelectedModifierWithId(productModifier.modifierId);

        if (productModifierSelected != null) {
            removeSelectedModifier(productModifierSelected.productModifier, true);
        } else if (maxSelects == 0 || getSelectedModifierCount() < maxSelects) {
            toggled = true;
            addOrUpdateProductModifier(productModifier, 1);
        } else {
            Intent intent = new Intent(EventType.ModifierMaxSelectsExceeded.label);
            intent.putExtra(ProductModifierCategory.ErrorModifierMaxSelects, maxSelects);
            intent.putExtra(ProductModifierCategory.ErrorModifierName, productModifier.name);

            BroadcastHelper.sendIntent(SdkConfig.context, intent);
        }

        return toggled;
    }

    public void updateModifierQuantity(ProductModifier productModifier, int change) {
        int quantity = calculateQuantity(productModifier, change);

        // calculateQuantity returns the current quantity when a change is out of range. A result
        // of 0 removes the entry but leaves its child selections intact.
        if (quantity == 0) {
            removeSelectedModifier(productModifier);
        } else {
            addOrUpdateProductModifier(productModifier, quantity);
        }
    }

    /**
     * Keeps the selected quantities summing to maxAggregateQuantity by sharing it out evenly.
     * Removing a modifier re-splits the total among those left. Adding a modifier splits it among
     * the existing ones plus the new one, and does nothing once maxSelects entries are present.
     */
    public void updateModifierQuantityWithSplitLogic(ProductModifier productModifier) {
        ProductModifierSelected productModifierSelected = getSelectedModifierWithId(productModifier.modifierId);
        boolean alreadySelected = productModifierSelected != null;

        if (alreadySelected) {
            // Remove selected
            removeSelectedModifier(productModifier);

            // Recalculate split
            List<ProductModifierSelected> selectedModifiers = getSelectedModifiers();
            int qty = selectedModifiers.size();

            if (qty == 0) {
                return;
            }

            int quantity = 0;
            int remainder = 0;

            // Removal example: maxAggregateQuantity 10 with 3 of maxSelects 3 selected; after
            // removing one, qty 2 gives 5 each.
            if (qty < maxSelects) {
                quantity = maxAggregateQuantity / qty;
                remainder = maxAggregateQuantity % qty;
            }

            for (ProductModifierSelected theProductModifierSelected : selectedModifiers) {
                theProductModifierSelected.quantity = quantity;  //  Share out equally, stops exceeding total

                if (remainder > 0) {
                    theProductModifierSelected.quantity += 1;
                    remainder -= 1;
                }
            }
        } else {
            // Recalculate split including the new option
            List<ProductModifierSelected> selectedModifiers = getSelectedModifiers();
            int qty = selectedModifiers.size();
            int quantity = 0;
            int remainder = 0;

            // When the first option is added, it takes the whole maxAggregateQuantity, still
            // subject to maxChoiceQuantity.
            if (qty == 0) {
                quantity = maxAggregateQuantity;
            } else if (qty < maxSelects) {
                qty += 1;  // Add Option to divide by
                quantity = maxAggregateQuantity / qty;
                remainder = maxAggregateQuantity % qty;
            } else {
                return;
            }

            // The remainder goes one unit at a time to the earliest entries.
            for (ProductModifierSelected theProductModifierSelected : selectedModifiers) {
                theProductModifierSelected.quantity = quantity;  //  Share out equally, stops exceeding total

                if (remainder > 0) {
                    theProductModifierSelected.quantity += 1;
                    remainder -= 1;
                }
            }

            // The new modifier is unselected, so the share is passed as a change from 0. Example:
            // total 10 with 2 selected gives qty 3, share 3 and remainder 1, so the existing
            // entries get 4 and 3. canIncrementQuantity then sees 7 + 3 = 10, which does not
            // exceed 10, so the new one gets 3.
            updateModifierQuantity(productModifier, quantity);
        }
    }

    /**
     * Example: current 2, change +1 and maxChoiceQuantity 3 gives 3, if canIncrementQuantity
     * agrees. Current 1, change -1 and minChoiceQuantity 0 gives 0. A change of 0, or one outside
     * the limits, returns the current quantity.
     */
    private int calculateQuantity(ProductModifier productModifier, int change) {
        ProductModifierSelected productModifierSelected = getSelectedModifierWithId(productModifier.modifierId);
        int quantity = productModifierSelected != null ? productModifierSelected.quantity : 0;
        int newQuantity = quantity + change;

        if (change > 0 && newQuantity <= maxChoiceQuantity && canIncrementQuantity(productModifier, change)) {
            return newQuantity;
        } else if (change < 0 && newQuantity >= minChoiceQuantity) {
            return newQuantity;
        }

        return quantity;
    }

    private boolean canIncrementQuantity(ProductModifier productModifier, int change) {
        // A modifier not yet selected is refused once the entry count reaches maxSelects. With
        // maxSelects 0, this refuses every unselected modifier.
        if (getSelectedModifierWithId(productModifier.modifierId) == null && selectedModifiers.size() >= this.maxSelects) {
            return false;
        }

        int selectionCount = 0;

        for (ProductModifierSelected productModifierSelected : selectedModifiers) {
            selectionCount += productModifierSelected.quantity;
        }

        // Example: maxAggregateQuantity 5 and quantities 2 and 2, so +1 is allowed (5) and +2 is
        // refused (6).
        return selectionCount + change <= maxAggregateQuantity;
    }

    /**
     * Quantity counterpart of updateSelectedNestedModifier: it changes the child's quantity, then
     * toggles the parent if the parent is unselected or the child has dropped out of
     * childCategory.
     */
    public void updateNestedModifierQuantity(ProductModifier parentModifier, ProductModifierCategory childCategory, ProductModifier childModifier, int change) {
        boolean found = false;

        for (ProductModifier productModifier : modifiers) {
            if (productModifier.equals(parentModifier) && productModifier.hasChildren()) {
                for (ProductModifierCategory productModifierCategory : productModifier.modifierCategories) {
                    if (productModifierCategory.equals(childCategory)) {
                        productModifierCategory.updateModifierQuantity(childModifier, change);
                        found = true;
                        break;
                    }
                }

                if (found) {
                    break;
                }
            }
        }

        boolean newSelection = childCategory.getSelectedModifierWithId(childModifier.modifierId) == null;
        ProductModifierSelected parentSelected = getSelectedModifierWithId(parentModifier.modifierId);

        if (parentSelected == null || newSelection) {
            updateSelectedModifier(parentModifier);
        }
    }

    private void addOrUpdateProductModifier(ProductModifier productModifier, int quantity) {
        for (ProductModifierSelected productModifierSelected : selectedModifiers) {
            // Matches by ProductModifier.equals. An existing quantity is overwritten, not added
            // to.
            if (productModifierSelected.productModifier.equals(productModifier)) {
                productModifierSelected.quantity = quantity;
                return;
            }
        }

        ProductModifierSelected productModifierSelected = new ProductModifierSelected(productModifier, quantity);
        selectedModifiers.add(productModifierSelected);
    }

    public int getSelectedModifierCount() {
        return selectedModifiers.size();
    }

    public int getSelectedModifierAggregate() {
        int aggregate = 0;

        for (ProductModifierSelected productModifierSelected : selectedModifiers) {
            aggregate += productModifierSelected.quantity;
        }

        return aggregate;
    }

    public void removeSelectedModifier(ProductModifier modifier) {
        removeSelectedModifier(modifier, false);
    }

    /**
     * Removes only the first matching entry. When atThisLevel is true, it also clears the
     * selections in the removed modifier's child categories.
     */
    public void removeSelectedModifier(ProductModifier modifier, boolean atThisLevel) {
        Iterator<ProductModifierSelected> iterator = selectedModifiers.iterator();

        while (iterator.hasNext()) {
            ProductModifierSelected productModifierSelected = iterator.next();

            if (productModifierSelected.productModifier.equals(modifier)) {
                iterator.remove();

                if (atThisLevel) {
                    if (productModifierSelected.productModifier.hasChildren()) {
                        for (ProductModifierCategory productModifierCategory : productModifierSelected.productModifier.modifierCategories) {
                            productModifierCategory.removeSelectedModifiers();
                        }
                    }
                }

                return;
            }
        }
    }

    /**
     * Recurses into the child categories of each selected modifier before clearing, so no nested
     * selections are left beneath deselected parents.
     */
    private void removeSelectedModifiers() {
        for (ProductModifierSelected productModifierSelected : selectedModifiers) {
            if (productModifierSelected.productModifier.hasChildren()) {
                for (ProductModifierCategory productModifierCategory : productModifierSelected.productModifier.modifierCategories) {
                    productModifierCategory.removeSelectedModifiers();
                }
            }
        }

        selectedModifiers.clear();
    }

    /**
     * Returns the first selection whose modifier id matches, or null. toBlocking resolves the
     * result synchronously over the list.
     */
    public ProductModifierSelected getSelectedModifierWithId(final long modifierId) {
        return Observable.from(selectedModifiers).filter(new Func1<ProductModifierSelected, Boolean>() {
            @Override
            public Boolean call(ProductModifierSelected productModifierSelected) {
                return productModifierSelected.productModifier.modifierId == modifierId;
            }
        }).toBlocking().firstOrDefault((ProductModifierSelected) null);
    }

    public boolean areAllRequiredModifiersSelected() {
        // A mandatory category passes if any of its modifiers is selected, so an empty modifiers
        // list fails.
        if (isMandatory) {
            boolean selected = false;

            for (ProductModifier productModifier : modifiers) {
                selected = getSelectedModifierWithId(productModifier.modifierId) != null;

                if (selected) {
                    break;
                }
            }

            return selected;
        }

        // Example: minSelects 1 and minAggregateQuantity 3 with one entry of quantity 2 gives
        // false.
        return getSelectedModifierCount() >= minSelects && getSelectedModifierAggregate() >= minAggregateQuantity;
    }

    /**
     * Descends only into the child categories of selected modifiers; categories under unselected
     * modifiers are not checked.
     */
    public boolean areAllRequiredModifiersSelectedRecurse() {
        if (!areAllRequiredModifiersSelected()) {
            return false;
        }

        for (ProductModifierSelected productModifierSelected : selectedModifiers) {
            if (productModifierSelected.productModifier.hasChildren()) {
                for (ProductModifierCategory productModifierCategory : productModifierSelected.productModifier.modifierCategories) {
                    if (!productModifierCategory.areAllRequiredModifiersSelectedRecurse()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Customized means some selected entry is absent from the defaults or has a different
     * quantity; contains and indexOf rely on ProductModifierSelected.equals. A non-mandatory
     * category has no defaults here, so any selection counts as customized, and an empty selection
     * counts as not customized.
     */
    public boolean isCustomized() {
        List<ProductModifierSelected> defaultModifiers = getDefaultModifiers();

        if (defaultModifiers == null || selectedModifiers == null) {
            return false;
        }

        for (int i=0; i<selectedModifiers.size(); i++) {
            ProductModifierSelected productModifierSelected = selectedModifiers.get(i);

            if (!defaultModifiers.contains(productModifierSelected)) {
                return true;
            }

            int quantity = defaultModifiers.get(defaultModifiers.indexOf(productModifierSelected)).quantity;
            if (quantity != productModifierSelected.quantity) {
                return true;
            }
        }

        return false;
    }

    public List<ProductModifierSelected> getDefaultModifiers() {
        // Mandatory categories yield one entry of quantity 1 per default modifier; any other
        // category yields an empty list.
        if (isMandatory) {
            return (List<ProductModifierSelected>) Observable.from((List<ProductModifier>) Observable.from(modifiers)
                    .filter(new Func1() {
                        @Override
                        public Boolean call(final Object productModifier) {
                            return isDefault((ProductModifier) productModifier);
                        }

                        public Boolean isDefault(final ProductModifier productModifier) {
                            return productModifier.isDefault;
                        }
                    })
                    .toList()
                    .toBlocking().firstOrDefault(new ArrayList()))
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return toSelected((ProductModifier) o);
                        }

                        public ProductModifierSelected toSelected(final ProductModifier productModifier) {
                            return new ProductModifierSelected(productModifier, 1);
                        }
                    })
                    .toList()
                    .toBlocking().firstOrDefault(new ArrayList());
        }

        return new ArrayList<>();
    }

    public List<ProductModifier> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<ProductModifier> modifiers) {
        this.modifiers = modifiers;
    }

    /**
     * Returns the live list, so changes made through it alter this category's state.
     */
    public List<ProductModifierSelected> getSelectedModifiers() {
        return selectedModifiers;
    }

    public void setSelectedModifiers(List<ProductModifierSelected> selectedModifiers) {
        this.selectedModifiers = selectedModifiers;
    }

    /**
     * Flattens one level of nesting: each entry here is followed by the direct selections of its
     * child categories. Grandchild selections are not included.
     */
    public List<ProductModifierSelected> getAllSelectedModifiers() {
        List<ProductModifierSelected> allSelectedModifiers = new ArrayList<>();

        for (ProductModifierSelected productModifierSelected : selectedModifiers) {
            allSelectedModifiers.add(productModifierSelected);

            if (productModifierSelected.productModifier.hasChildren()) {
                for (ProductModifierCategory productModifierCategory : productModifierSelected.productModifier.modifierCategories) {
                    allSelectedModifiers.addAll(productModifierCategory.getSelectedModifiers());
                }
            }
        }

        return allSelectedModifiers;
    }

    public double getSelectedCost() {
        double cost = 0.0d;

        for (ProductModifierSelected productModifierSelected : getAllSelectedModifiers()) {
            // Example: quantities 2 at 0.5 and 1 at 1.25 give 2.25.
            cost += productModifierSelected.quantity * productModifierSelected.productModifier.cost;
        }

        return cost;
    }

    public int getSelectedCalories() {
        int calories = 0;

        for (ProductModifierSelected productModifierSelected : getAllSelectedModifiers()) {
            // Each entry adds quantity times getBaseCalories, over the same flattened list as
            // getSelectedCost.
            calories += productModifierSelected.quantity * productModifierSelected.productModifier.getBaseCalories();
        }

        return calories;
    }

    public List<String> getAllSelectedModifierStrings() {
        List<String> modifiers = new ArrayList<>();

        for (ProductModifierSelected productModifierSelected : getAllSelectedModifiers()) {
            modifiers.add(productModifierSelected.productModifier.name);
        }

        return modifiers;
    }

    public boolean isAvailable() {
        // With no availability record the category counts as available; otherwise either the
        // always flag or the now flag must be set.
        return modifierAvailability == null || modifierAvailability.always || modifierAvailability.now;
    }
}
