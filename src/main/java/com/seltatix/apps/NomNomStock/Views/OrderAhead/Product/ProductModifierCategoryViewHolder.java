/*
 * Holds a horizontal pill list for one modifier category beneath a modifier row. bind stores the
 * category, an optional parent modifier and a nested category in package-visible fields, creates
 * or refreshes the ModifierPillAdapter, which is built with this holder, and shows the list only
 * while the ProductModifiersLayout's selectedModifier has the same modifierId as the bound
 * modifier.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.apps.NomNomStock.R;

public class ProductModifierCategoryViewHolder
        extends RecyclerView.ViewHolder
{
    RecyclerView recyclerView;
    ModifierPillAdapter pillsAdapter;
    
    /**
     * Passed to the pill adapter when it is created; the two-argument constructor sets it to
     * false.
     */
    boolean nested;
    
    ProductModifiersLayout layout;
    
    ProductModifierCategory category;
    ProductModifierCategory nestedCategory;
    ProductModifier modifier;
    
    public ProductModifierCategoryViewHolder(ProductModifiersLayout layout, View view)
    {
        this(layout, view, false);
    }
    
    public ProductModifierCategoryViewHolder(ProductModifiersLayout layout, View itemView, boolean nested)
    {
        super(itemView);
        
        this.nested = nested;
        
        recyclerView = itemView.findViewById(R.id.recyclerView);
        
        this.layout = layout;
    }
    
    public void bind(ProductModifierCategory category, ProductModifier modifier, ProductModifierCategory nestedCategory)
    {
        this.category = category;
        this.modifier = modifier;
        this.nestedCategory = nestedCategory;
        
        setupRecyclerView();
        
        // The pill list is visible only when the layout's selected modifier matches this one; a
        // null modifier never matches.
        boolean showModifiers = layout.selectedModifier != null && modifier != null && layout.selectedModifier.modifierId == modifier.modifierId;
        recyclerView.setVisibility(showModifiers ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Binding without a modifier means showModifiers is false, so the pill list is hidden.
     */
    public void bind(ProductModifierCategory category)
    {
        bind(category, null, null);
    }
    
    private void setupRecyclerView()
    {
        // The adapter and horizontal layout manager are created once per holder, so rebinding a
        // recycled holder only notifies the existing adapter.
        if (pillsAdapter == null)
        {
            pillsAdapter = new ModifierPillAdapter(layout, this, nested);
            
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(layout.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Declares that adapter changes do not change the RecyclerView's own size, so it can
            // skip relayout on updates.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(pillsAdapter);
        }
        
        // Runs on every bind so the pills reflect the fields just assigned.
        pillsAdapter.notifyDataSetChanged();
    }
}
