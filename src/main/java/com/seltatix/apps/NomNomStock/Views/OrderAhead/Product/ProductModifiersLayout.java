/*
 * Container view that holds one product's modifier categories and shows them in a child
 * RecyclerView; its rows send every selection change through it. Callers run init with the
 * activity and product, then setCategories, which builds the adapter. The redraw methods need that
 * adapter, so they must not run before setCategories. A selection change is written into the
 * category objects, the list is redrawn and "ModifiersUpdated" is broadcast. The layout also finds
 * a selection by id across all categories, checks mandatory categories, collects the selections,
 * and decides whether a modifier's subcategory shows inline as pills.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.List;

public class ProductModifiersLayout extends RelativeLayout {

  /**
   * The same list object is handed to the adapter, so changes to it show after refreshAdapter.
   */
  public List<ProductModifierCategory> categories = new ArrayList<>();
  /**
   * When true, shouldShowInline always answers false.
   */
  public boolean isNested;
  protected Activity activity;
  Product product;
  ProductModifiersAdapter adapter;
  ProductModifier selectedModifier;
  ProductModifierCategory selectedCategory;
  /**
   * validateMandatory(true) fills this with the ids of mandatory categories that have no
   * selection; each validation empties it first.
   */
  protected ArrayList<Long> mandatoryCategoryIds = new ArrayList<>();
  protected ArrayList<ProductModifierCategory> mandatoryCategories = new ArrayList<>();

  public ProductModifiersLayout(Context context) {
    super(context);
  }

  public ProductModifiersLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProductModifiersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  protected void init(Activity activity, Product product, boolean isNested) {
    this.activity = activity;
    this.product = product;
    this.isNested = isNested;
  }

  public void setCategories(List<ProductModifierCategory> categories) {
    this.categories = categories;
    adapter = new ProductModifiersAdapter(this, categories);
    // The list is looked up by R.id.recyclerView inside this layout on each call, and a fresh
    // adapter replaces any earlier one.
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    // The layout manager uses the activity set by init. Nested scrolling is turned off so the list
    // moves with the screen's enclosing scroll view.
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);
  }

  public void selectModifier(ProductModifierCategory category, ProductModifier modifier) {
    // A modifier with no subcategories is applied here. Focus then moves to the hosting activity's
    // addOrUpdateProductButton, so that id must exist in the activity's layout.
    if (modifier.modifierCategories == null || modifier.modifierCategories.isEmpty()) {
      updateModifier(category, modifier);
      BroadcastHelper.sendAction(NomNomApplication.getInstance(), "ModifiersUpdated");
      activity.findViewById(R.id.addOrUpdateProductButton).requestFocus();
      return;
    }

    // A modifier with subcategories opens the nested screen instead, with 8073 if any category
    // already holds it and 8072 if not. For example, a first tap on a sauce modifier that has
    // subcategories sends 8072.
    ProductModifierSelected selected = findSelectedModifier(modifier.modifierId);
    boolean alreadySelected = selected != null;
    // 8073 re-opens an already selected modifier, 8072 picks a new one
    int requestCode = alreadySelected ? 8073 : 8072;

    ProductNestedModifierActivity.start(activity, modifier, category, product, requestCode);
  }

  /**
   * Records the last tapped pair. The modifier is added only when its category lacks it, so a
   * repeat tap does not call updateSelectedModifier again.
   */
  protected void rememberSelection(ProductModifierCategory category, ProductModifier modifier) {
    selectedModifier = modifier;
    selectedCategory = category;

    if (category.getSelectedModifierWithId(modifier.modifierId) == null) {
      category.updateSelectedModifier(modifier);
    }
  }

  /**
   * Returns whatever updateSelectedModifier reports for the category, after the list has been
   * redrawn and the broadcast sent.
   */
  protected boolean updateModifier(ProductModifierCategory category, ProductModifier modifier) {
    boolean touchedCategory = category.updateSelectedModifier(modifier);
    refreshAdapter();
    BroadcastHelper.sendAction(NomNomApplication.getInstance(), "ModifiersUpdated");
    return touchedCategory;
  }

  public void setModifierQuantity(ProductModifierCategory category, ProductModifier modifier, int qty) {
    // Quantity changes go to updateModifierQuantity when the modifier is already selected or qty
    // is zero or less. For example, qty 3 on an unselected modifier only adds it through
    // updateSelectedModifier, and the 3 is not passed on.
    if (category.getSelectedModifierWithId(modifier.modifierId) != null || qty <= 0) {
      category.updateModifierQuantity(modifier, qty);
    } else {
      category.updateSelectedModifier(modifier);
    }

    refreshAdapter();
    BroadcastHelper.sendAction(NomNomApplication.getInstance(), "ModifiersUpdated");
  }

  public ProductModifierSelected findSelectedModifier(long modifierId) {
    return searchSelectedModifier(modifierId);
  }

  /**
   * Linear scan over every category's getAllSelectedModifiers. The first entry whose modifier id
   * matches wins, and null means no category holds it.
   */
  private ProductModifierSelected searchSelectedModifier(long modifierId) {
    for (ProductModifierCategory category : categories) {
      List<ProductModifierSelected> selecteds = category.getAllSelectedModifiers();

      for (ProductModifierSelected selected : selecteds) {
        if (selected.productModifier.modifierId == modifierId) {
          return selected;
        }
      }
    }

    return null;
  }

  public boolean hasCategories() {
    return !categories.isEmpty();
  }

  public boolean validateMandatory(boolean remember) {
    mandatoryCategoryIds.clear();
    mandatoryCategories.clear();
    int catCount = categories.size();

    // A mandatory category counts as satisfied when any of its own modifiers is selected in any
    // category, since the search runs over the whole layout. For example, a mandatory category
    // with modifiers 5 and 6, neither selected, is recorded and the method returns false.
    for (int i = 0; i < catCount; i++) {
      ProductModifierCategory category = categories.get(i);

      if (category.isMandatory) {
        boolean hasSelection = false;
        List<ProductModifier> modifiers = category.modifiers;
        // The modifiers list is dereferenced without a check, so every mandatory category must
        // carry a non-null list.
        int modifiersCount = modifiers.size();

        for (int j = 0; j < modifiersCount; j++) {
          final ProductModifier modifier = modifiers.get(j);
          ProductModifierSelected selected = findSelectedModifier(modifier.modifierId);

          if (selected != null) {
            hasSelection = true;
            break;
          }
        }

        if (!hasSelection) {
          mandatoryCategoryIds.add(category.modifierCategoryId);
          mandatoryCategories.add(category);
        }
      }
    }

    boolean allGood = mandatoryCategoryIds.isEmpty();

    // With remember false, the lists are emptied so that only the boolean result remains.
    if (!remember) {
      mandatoryCategoryIds.clear();
      mandatoryCategories.clear();
    }

    return allGood;
  }

  public List<ProductModifierSelected> getSelectedModifiers() {
    List<ProductModifierSelected> result = new ArrayList<>();

    for (ProductModifierCategory category : categories) {
      // Each category's selections are appended in category order.
      List<ProductModifierSelected> selected = category.getSelectedModifiers();
      result.addAll(selected);
    }

    return result;
  }

  /**
   * adapter exists only after setCategories.
   */
  public void refreshAdapter() {
    adapter.notifyDataSetChanged();
  }

  public boolean shouldShowInline(ProductModifier modifier) {
    if (isNested) {
      return false;
    }
    // Inline display applies only to a top-level layout and to a modifier with exactly one
    // subcategory.
    if (modifier == null || modifier.modifierCategories == null || modifier.modifierCategories.size() != 1) {
      return false;
    }

    ProductModifierCategory category = modifier.modifierCategories.get(0);
    boolean isPillCategory = isPillCategory(category);
    boolean hasNestedModifiers = hasNestedModifiers(category.modifiers);
    // For example, a single subcategory tagged layout=pill whose modifiers have no subcategories
    // of their own shows inline; if one of its modifiers has a subcategory, it does not.
    boolean showInline = isPillCategory && !hasNestedModifiers;
    return showInline;
  }

  private boolean hasNestedModifiers(List<ProductModifier> modifiers) {
    if (modifiers == null) {
      return false;
    }

    for (ProductModifier modifier : modifiers) {
      boolean hasModifiers = modifier.modifierCategories != null && modifier.modifierCategories.size() > 0;
      if (hasModifiers) {
        return true;
      }
    }

    return false;
  }

  public boolean isPillCategory(ProductModifierCategory category) {
    List<ProductMetaData> metas = category.metaDataList;

    if (metas == null || category.modifiers == null || category.modifiers.isEmpty()) {
      return false;
    }

    for (ProductMetaData meta : metas) {
      // Key and value must match "layout" and "pill" exactly, case included, and meta.key must be
      // non-null.
      if (meta.key.equals("layout") && meta.val.equals("pill")) {
        return true;
      }
    }

    return false;
  }
}
