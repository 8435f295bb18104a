/*
 * Binds one selectable modifier row and turns taps into selection changes on the shared
 * ProductModifiersLayout. bind copies the category's selection and limits into fields, picks one
 * control (quantity stepper, radio button or check box), and fills the name, a cost-and-calories
 * line and a list of selected nested modifier names. Stepper taps are checked against the cached
 * limits, update the shown count locally and pass a signed step to layout.setModifierQuantity; any
 * other tap on the row goes to layout.selectModifier. onClick therefore reads state that bind set.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductModifierViewHolder
        extends RecyclerView.ViewHolder
        implements
        View.OnClickListener
{
    /**
     * While false, collectSelectedNames lists only nested modifiers that AppUtils does not report
     * as satisfied.
     */
    boolean showAllNames = false;
    ProductModifier modifier;
    ProductModifierCategory category;
    /**
     * Taken from the category's selection at bind time, then changed locally by the stepper
     * without a rebind.
     */
    int selectedQuantity;
    int minQuantity;
    int maxQuantity;
    /**
     * Upper bound on the quantity summed across all modifiers in the category, checked by
     * canAddMore.
     */
    int maxAggregateQuantity;
    /**
     * Set only when the category supports choice quantities; a zero increment becomes 1.
     */
    int quantityStep;
    ProductModifiersLayout layout;
    
    TextView modifierName;
    TextView quantityView;
    View quantityContainer;
    TextView costView;
    TextView selectedView;
    AppCompatCheckBox checkBox;
    AppCompatRadioButton radioButton;
    // Add customization arrow to modifiers
    ImageView arrow;
    View boxContainer;
    
    public ProductModifierViewHolder(ProductModifiersLayout layout, View view)
    {
        super(view);
        
        this.layout = layout;
        
        modifierName = view.findViewById(R.id.productModifierName);
        quantityView = view.findViewById(R.id.modifierQuantity);
        quantityContainer = view.findViewById(R.id.quantityContainer);
        costView = view.findViewById(R.id.productModifierCost);
        selectedView = view.findViewById(R.id.productModifierSelected);
        checkBox = view.findViewById(R.id.checkBox);
        radioButton = view.findViewById(R.id.radioButton);
        arrow = view.findViewById(R.id.arrow);
        boxContainer = view.findViewById(R.id.boxContainer);
        
        // The four quantity ids are stepper actions; the root view, check box and radio button all
        // fall to the default branch of onClick.
        view.findViewById(R.id.decreaseQuantity).setOnClickListener(this);
        view.findViewById(R.id.increaseQuantity).setOnClickListener(this);
        view.findViewById(R.id.decreaseQuantityView).setOnClickListener(this);
        view.findViewById(R.id.increaseQuantityView).setOnClickListener(this);
        view.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        radioButton.setOnClickListener(this);
    }
    
    public void bind(ProductModifierCategory category, ProductModifier modifier)
    {
        this.category = category;
        this.modifier = modifier;
        
        // No selection for this modifier means a quantity of 0.
        ProductModifierSelected productModifierSelected = category.getSelectedModifierWithId(modifier.modifierId);
        category.isCustomized();
        selectedQuantity = productModifierSelected == null ? 0 : productModifierSelected.quantity;
        minQuantity = category.minChoiceQuantity;
        maxQuantity = category.maxChoiceQuantity;
        maxAggregateQuantity = category.maxAggregateQuantity;
        
        NomNomApplication application = NomNomApplication.getInstance();
        Typeface typeface = FontUtils.getInstance().getTypeface(application, application.getString(R.string.fontAppMedium));
        modifierName.setTypeface(typeface);
        
        // Hide radio button + check box for certain modifiers that have customization pill
        boolean hideBoxContainer = this.layout.isNested && AppUtils.stripPhoneFormatting(category.name).equalsIgnoreCase("customize");
        boxContainer.setVisibility(hideBoxContainer ? View.GONE : View.VISIBLE);
        // Show arrow on modifiers that have more customizations
        arrow.setVisibility(hasNestedModifiers() ? View.VISIBLE : View.GONE);
        
        // The order of checks sets priority: choice quantities beat nested modifiers, which beat
        // the plain radio or check box choice.
        if (category.supportsChoiceQuantities)
        {
            // A zero increment would make the stepper do nothing, so 1 is used instead.
            quantityStep = category.choiceQuantityIncrement == 0 ? 1 : category.choiceQuantityIncrement;
            showQuantityControls();
        }
        else if (hasNestedModifiers())
        {
            // applyLayout still picks radio or check box, and adds a bold font for categories with
            // a red bold header.
            applyLayout();
        }
        else if (isRadioSelection())
        {
            showRadioButton();
        }
        else
        {
            showCheckBox();
        }
        
        modifierName.setText(modifier.name);
        
        List<String> names = new ArrayList<>();
        collectSelectedNames(productModifierSelected, names);
        String selectedNames = "";
        if (names.size() > 0)
            selectedNames = TextUtils.join(", ", names);
        
        // Cost is looked up through the layout's selections, not the category selection read at
        // the top of bind.
        ProductModifierSelected selectedModifier = layout.findSelectedModifier(modifier.modifierId);
        double cost = totalCost(selectedModifier);
        // A zero total, such as a nested modifier with nothing selected, falls back to the
        // modifier's own cost.
        cost = cost == 0.0 ? modifier.cost : cost;
        String costText = "";
        // Only a positive cost is shown, with two decimals and a dollar sign.
        if (cost > 0)
            costText = "$" + FormatUtils.formatDecimal(cost, 2);
        String cals = modifier.getCalories();
        if (modifier.adjustsParentCalories())
            cals = (modifier.addCaloriesToParent() ? "adds " : "less") + cals;
        
        costText = costText.isEmpty() == true ? "" : costText;
        
        // Calories follow the price after a bullet or stand alone. Example: cost text "$2.00" and
        // cals "adds 120" give "$2.00 • adds 120".
        if (!cals.isEmpty())
            costText += costText.isEmpty() ? cals : " \u2022 " + cals;
        
        if (costText.isEmpty())
            costView.setVisibility(View.GONE);
        else
        {
            costView.setVisibility(View.VISIBLE);
            costView.setText(costText);
        }
        
        if (selectedNames.isEmpty())
            selectedView.setVisibility(View.GONE);
        else
        {
            selectedView.setVisibility(View.VISIBLE);
            selectedView.setText(selectedNames);
        }
    }
    
    private boolean isRadioSelection()
    {
        // Radio style is used for a category allowing one pick among several, or for any mandatory
        // one. Example: maxSelects 1 with three modifiers gives radio; maxSelects 1 with one
        // modifier and not mandatory gives a check box.
        return (category.maxSelects == 1 && category.modifiers.size() > 1) || category.isMandatory;
    }
    
    /**
     * Without nested categories this returns the modifier's own cost whatever is selected.
     * Otherwise it sums the selected modifier's cost and, recursively, every nested selection,
     * giving 0 when nothing is selected. Recursive calls reuse this.modifier's nesting check,
     * which already passed, so each nested selection is summed through its own children. Example:
     * a selection costing 1.00 with two childless nested picks at 0.50 and 0.25 totals 1.75.
     */
    private double totalCost(ProductModifierSelected modifierSelected)
    {
        if (!hasNestedModifiers())
            return modifier.cost;
        
        double cost = 0;
        
        if (modifierSelected != null)
        {
            cost += modifierSelected.productModifier.cost;
            if (modifierSelected.productModifier.hasChildren())
                for (ProductModifierCategory productModifierCategory : modifierSelected.productModifier.modifierCategories)
                    for (ProductModifierSelected nestedModifierSelected : productModifierCategory.getSelectedModifiers())
                        cost += totalCost(nestedModifierSelected);
        }
        
        return cost;
    }
    
    /**
     * Walks nested selections depth first and appends names in visit order; it recurses into every
     * nested selection even when that selection's own name was skipped.
     */
    public void collectSelectedNames(ProductModifierSelected modifierSelected, List<String> names)
    {
        if (modifierSelected == null || !modifierSelected.productModifier.hasChildren())
            return;
        
        for (ProductModifierCategory productModifierCategory : modifierSelected.productModifier.modifierCategories)
        {
            for (ProductModifierSelected nestedModifierSelected : productModifierCategory.getSelectedModifiers())
            {
                if (showAllNames || !AppUtils.isModifierSatisfied(nestedModifierSelected.productModifier))
                {
                    names.add(nestedModifierSelected.productModifier.name);
                }
                collectSelectedNames(nestedModifierSelected, names);
            }
        }
    }
    
    private void showQuantityControls()
    {
        quantityContainer.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        radioButton.setVisibility(View.GONE);
        quantityView.setText("" + selectedQuantity);
    }
    
    private void showCheckBox()
    {
        quantityContainer.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        radioButton.setVisibility(View.GONE);
        boolean checked = selectedQuantity > 0;
        checkBox.setChecked(checked);
    }
    
    private void showRadioButton()
    {
        quantityContainer.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        radioButton.setVisibility(View.VISIBLE);
        boolean checked = selectedQuantity > 0;
        radioButton.setChecked(checked);
    }
    
    private void applyLayout()
    {
        NomNomApplication application = NomNomApplication.getInstance();
        
        if (isRadioSelection())
            showRadioButton();
        else
            showCheckBox();
        
        if (AppUtils.hasRedBoldHeader(category))
        {
            Typeface typeface = FontUtils.getInstance().getTypeface(application, application.getString(R.string.fontAppBold));
            modifierName.setTypeface(typeface);
        }
    }
    
    private boolean hasNestedModifiers()
    {
        return this.modifier.modifierCategories != null && !this.modifier.modifierCategories.isEmpty();
    }
    
    @Override
    public void onClick(View view)
    {
        
        // Both increase ids and both decrease ids share one handler each.
        switch (view.getId())
        {
            case R.id.increaseQuantity:
            case R.id.increaseQuantityView:
                increaseQuantity();
                break;
            case R.id.decreaseQuantity:
            case R.id.decreaseQuantityView:
                decreaseQuantity();
                break;
            default:
                layout.selectModifier(category, modifier);
        }
    }
    
    private void increaseQuantity()
    {
        // Blocks a step that would push this row past maxQuantity, or any step once the category
        // total has reached maxAggregateQuantity; the message shows the aggregate limit in both
        // cases. Example: max 3, step 1, selected 2 gives 2 > 2, false, so it is allowed; selected
        // 3 is blocked.
        if (selectedQuantity > (maxQuantity - quantityStep) || !canAddMore())
        {
            AlertUtils.showMessage(layout.activity, String.format(layout.getContext().getString(R.string.productSelectAmount), maxAggregateQuantity));
            return;
        }
        
        selectedQuantity += quantityStep;
        quantityView.setText("" + selectedQuantity);
        layout.setModifierQuantity(category, modifier, quantityStep);
    }
    
    private void decreaseQuantity()
    {
        // Example: min 0, step 1, selected 1 gives 1 < 1, false, so it drops to 0; at 0, 0 < 1
        // stops it.
        if (selectedQuantity < (minQuantity + quantityStep)) return;
        
        selectedQuantity -= quantityStep;
        quantityView.setText("" + selectedQuantity);
        layout.setModifierQuantity(category, modifier, -quantityStep);
    }
    
    private boolean canAddMore()
    {
        // Compares the total before the step is added. Example: total 4 with limit 5 allows an
        // increase.
        int total = getTotalSelectedQuantity();
        return total < maxAggregateQuantity;
    }
    
    private int getTotalSelectedQuantity()
    {
        int total = 0;
        
        // The loop variable shadows the modifier field; it sums the layout's selected quantities
        // over every modifier in the category, skipping unselected ones.
        for (ProductModifier modifier : category.modifiers)
        {
            ProductModifierSelected selectedModifier = layout.findSelectedModifier(modifier.modifierId);
            if (selectedModifier != null)
                total += selectedModifier.quantity;
        }
        
        return total;
    }
}
