/*
 * Lays out a product's modifier categories as a sectioned list, one section per category and one
 * row per modifier. Each section gets a ModifierCategoryViewHolder header unless its stripped name
 * is "customize". Each modifier row becomes a ProductModifierViewHolder, or a SingleCategoryHolder
 * pill row when the layout's shouldShowInline says so. Every count, view type and bind call
 * indexes the same categories list through SectionPosition, so that list and the adapter's
 * notifications must stay in step.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import java.util.List;

public class ProductModifiersAdapter
        extends SectionedAdapter
{
    /**
     * Public and held by reference; section and item counts are read from it on each query.
     */
    public List<ProductModifierCategory> categories;
    ProductModifiersLayout layout;
    
    public ProductModifiersAdapter(ProductModifiersLayout layout, List<ProductModifierCategory> categories)
    {
        this.layout = layout;
        this.categories = categories;
    }
    
    @Override
    protected int getSectionCount()
    {
        return categories.size();
    }
    
    @Override
    protected int getItemCountInSection(int section)
    {
        ProductModifierCategory sectionModifierCategory = categories.get(section);
        // Every modifier in the category gets its own row.
        int itemsCount = sectionModifierCategory.modifiers.size();
        
        return itemsCount;
    }
    
    @Override
    protected int getHeaderViewType(int section)
    {
        ProductModifierCategory category = categories.get(section);
        String categoryName = AppUtils.stripPhoneFormatting(category.name);
        // A "customize" category, compared after stripping formatting and ignoring case, gets no
        // header row; ProductModifierViewHolder uses the same name test to hide its selection box.
        if(categoryName.equalsIgnoreCase("customize"))
        {
            return NO_HEADER_VIEW_TYPE;
        }
        return ViewType.Section.value;
    }
    
    @Override
    protected int getViewTypeForItem(SectionPosition position)
    {
        ProductModifier modifier = categories.get(position.sectionIndex).modifiers.get(position.itemIndex);
        // The layout decides which modifiers appear as inline pill rows.
        if (layout.shouldShowInline(modifier))
            return ViewType.NestedPill.value;
        return ViewType.Modifier.value;
    }
    
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the layout's activity rather than the parent's context.
        LayoutInflater inflater = LayoutInflater.from(layout.activity);
        RecyclerView.ViewHolder holder = null;
        
        if (viewType == ViewType.Section.value)
        {
            View view = inflater.inflate(R.layout.row_product_section, parent, false);
            holder = new ModifierCategoryViewHolder(view);
        }
        else if (viewType == ViewType.Modifier.value)
        {
            View view = inflater.inflate(R.layout.row_product_modifier, parent, false);
            // Marks modifier rows as important for accessibility so screen readers focus on them.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            holder = new ProductModifierViewHolder(layout, view);
        }
        else if (viewType == ViewType.NestedPill.value)
        {
            View view = inflater.inflate(R.layout.row_nested_modifier_pill, parent, false);
            holder = new SingleCategoryHolder(layout, view);
        }
        else if (viewType == ViewType.Pill.value)
        {
            View view = inflater.inflate(R.layout.row_modifier_pill, parent, false);
            // Any type not matched above leaves the holder null.
            holder = new ProductModifierCategoryViewHolder(layout, view);
        }
        
        return holder;
    }
    
    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int section)
    {
        if (viewHolder instanceof ModifierCategoryViewHolder)
        {
            ProductModifierCategory category = categories.get(section);
            ModifierCategoryViewHolder categoryViewHolder = (ModifierCategoryViewHolder) viewHolder;
            // The header gets the layout's mandatory category ids along with the category.
            categoryViewHolder.bind(layout.mandatoryCategoryIds, category);
        }
    }
    
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, SectionPosition position)
    {
        // Only the two holder types tested here are bound; other holders are left as created.
        if (viewHolder instanceof ProductModifierViewHolder)
        {
            ProductModifierCategory category = categories.get(position.sectionIndex);
            ProductModifier modifier = category.modifiers.get(position.itemIndex);
            ProductModifierViewHolder modifierViewHolder = (ProductModifierViewHolder) viewHolder;
            modifierViewHolder.bind(category, modifier);
        }
        else if (viewHolder instanceof ProductModifierCategoryViewHolder)
        {
            ProductModifierCategory category = categories.get(position.sectionIndex);
            ProductModifierCategoryViewHolder modifierCategoryViewHolder = (ProductModifierCategoryViewHolder) viewHolder;
            // Bound without a modifier, so that holder keeps its pill list hidden.
            modifierCategoryViewHolder.bind(category);
        }
    }
    
    @Override
    protected String getHeaderTitle(int section)
    {
        // The raw name is returned, without the stripping used in getHeaderViewType.
        return categories.get(section).name;
    }
    
    /**
     * Each value is the integer RecyclerView view type for one row kind, so the values must stay
     * distinct.
     */
    private enum ViewType
    {
        Section(0),
        Modifier(1),
        Pill(2),
        NestedPill(3);
        
        public int value;
        
        ViewType(int value)
        {
            this.value = value;
        }
    }
}
