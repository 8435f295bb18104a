/*
 * RecyclerView adapter that draws one pill row per modifier in the category held by a
 * ProductModifierCategoryViewHolder. It inflates each row from row_pill_view and hands binding to
 * ModifierPillViewHolder. The category is read through categoryView on every bind and count, not
 * copied, so after categoryView.category changes, the next notify shows the new modifiers.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class ModifierPillAdapter extends RecyclerView.Adapter<ModifierPillViewHolder> {
  boolean isNested;
  ProductModifiersLayout layout;
  ProductModifierCategoryViewHolder categoryView;
  LayoutInflater inflater;

  public ModifierPillAdapter(ProductModifiersLayout layout, ProductModifierCategoryViewHolder categoryView, boolean isNested) {
    this.isNested = isNested;
    this.layout = layout;
    this.categoryView = categoryView;
    // The inflater is taken once from the layout's context and reused for every row.
    this.inflater = LayoutInflater.from(layout.getContext());
  }

  public ModifierPillViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.row_pill_view, parent, false);
    ModifierPillViewHolder holder = new ModifierPillViewHolder(this.layout, itemView, this.isNested);
    return holder;
  }

  public void bindHolder(ModifierPillViewHolder holder, int position) {
    // position indexes straight into the live modifiers list; getItemCount reports that same
    // list's size, which keeps position in range.
    ProductModifier modifier = this.categoryView.category.modifiers.get(position);
    // The category view's own modifier is passed as the selected parent, and its nestedCategory as
    // the root category.
    holder.bind(this.categoryView.category, modifier, this.categoryView.modifier, this.categoryView.nestedCategory);
  }

  @Override
  public ModifierPillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(ModifierPillViewHolder holder, int position) {
    bindHolder(holder, position);
  }

  @Override
  public int getItemCount() {
    List<ProductModifier> modifiers = this.categoryView.category.modifiers;

    // A null modifier list gives zero rows instead of throwing.
    if(modifiers != null && !modifiers.isEmpty()) {
      return modifiers.size();
    }

    return 0;
  }
}
