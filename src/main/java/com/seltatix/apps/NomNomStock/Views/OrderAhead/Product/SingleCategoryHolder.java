/*
 * Row for a modifier whose first subcategory is drawn inline: cost, arrow and box container are
 * hidden, and an embedded category view binds modifier.modifierCategories.get(0). A tap records
 * the selection without opening another screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;

public class SingleCategoryHolder extends ProductModifierViewHolder {
  ProductModifierCategoryViewHolder categoryView;

  public SingleCategoryHolder(ProductModifiersLayout layout, View itemView) {
    super(layout, itemView);
    this.showAllNames = true;
  }

  @Override
  public void bind(ProductModifierCategory category, ProductModifier modifier) {
    super.bind(category, modifier);

    costView.setVisibility(View.GONE);
    arrow.setVisibility(View.GONE);
    boxContainer.setVisibility(View.GONE);

    bindNestedCategory();
  }

  private void bindNestedCategory()
  {
    // The category view is created once per holder and reused when the row is recycled. get(0)
    // requires the modifier to have at least one subcategory.
    if (categoryView == null) {
      categoryView = new ProductModifierCategoryViewHolder(layout, itemView, true);
    }

    categoryView.bind(modifier.modifierCategories.get(0), modifier, category);
  }

  @Override
  public void onClick(View view) {
    // rememberSelection adds the modifier only when it is not already selected.
    this.layout.rememberSelection(category, modifier);
    layout.refreshAdapter();
  }
}
