/*
 * Pill row that shows a modifier's name and a cost and calories line, and is drawn as selected
 * when its category already holds that modifier. bind stores the category and modifier that
 * onClick later needs, so a row must be bound before it can react to a tap. Nested rows change the
 * selection in place and redraw. Top-level rows go through selectModifier, which may open a nested
 * screen instead.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

public class ModifierPillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  boolean isNested;
  TextView nameView;
  TextView costView;
  ProductModifier modifier;
  ProductModifier selectedParent;
  ProductModifierCategory category;
  ProductModifierCategory rootCategory;
  ProductModifiersLayout layout;

  /**
   * The row and both texts share one listener, so a tap anywhere on the pill counts as the same
   * click.
   */
  public ModifierPillViewHolder(ProductModifiersLayout layout, View itemView, boolean isNested) {
    super(itemView);
    this.isNested = isNested;
    this.layout = layout;
    
    costView = (TextView) itemView.findViewById(R.id.productModifierCost);
    nameView = (TextView) itemView.findViewById(R.id.name);
    itemView.setOnClickListener(this);
    nameView.setOnClickListener(this);
    costView.setOnClickListener(this);

    nameView.requestFocus();
  }

  public void bind(ProductModifierCategory category, ProductModifier modifier, ProductModifier selectedParent, ProductModifierCategory rootCategory) {
    this.modifier = modifier;
    this.selectedParent = selectedParent;
    this.rootCategory = rootCategory;
    this.category = category;

    nameView.setText(modifier.name);

    // The suffix argument is empty, so info holds only the cost and calorie text. An empty result
    // hides the cost view with GONE, which also removes its space.
    String info = AppUtils.formatProductInfo(NomNomApplication.getInstance(), modifier.cost, modifier.baseCalories, modifier.maxCalories, "");

    if (TextUtils.isEmpty(info)) {
      costView.setVisibility(View.GONE);
    } else {
      costView.setVisibility(View.VISIBLE);
    }

    costView.setText(info);
    // The selected state is looked up by modifier id on every bind and set on the row and both
    // texts. A recycled row therefore never keeps the previous modifier's highlight.
    ProductModifierSelected selected = category.getSelectedModifierWithId(modifier.modifierId);
    itemView.setSelected(selected != null);
    nameView.setSelected(selected != null);
    costView.setSelected(selected != null);
  }

  @Override
  public void onClick(View v) {
    // Nested pills apply the change through updateModifier, which also broadcasts, and then
    // redraw. Top-level pills defer to selectModifier.
    if (isNested) {
      this.layout.updateModifier(category, modifier);
      layout.refreshAdapter();
    } else {
      this.layout.selectModifier(category, modifier);
    }
  }
}
