/*
 * Screen where the sub-options of one modifier are chosen and then returned to the screen that
 * opened it. start packs the modifier id and the parcel-wrapped parent category and product into
 * extras, then launches for a result. After the views are bound, the extras are unwrapped in a
 * TaskRunner task. The modifier is then found again inside the unwrapped category, so edits land
 * on the object that is sent back. Non-size subcategories get defaults and all subcategories are
 * listed. Saving checks mandatory choices, marks the parent modifier as chosen and returns the
 * category with RESULT_OK. Results from deeper screens are merged in onActivityResult.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;
import rx.functions.Func1;

public class ProductNestedModifierActivity extends ToolbarActivity {
  @BindView(R.id.addOrUpdateProductButton)
  Button addOrUpdateProductButton;
  @BindView(R.id.productModifiersLayout)
  ProductModifiersLayout productModifiersLayout;

  ProductModifier parentModifier;
  ProductModifierCategory parentCategory;
  Product product;

  /**
   * resultCode is passed to the launcher as the request code; selectModifier supplies 8072 or
   * 8073. Nothing happens for a null or finishing activity, or for a null modifier or category.
   * Only the modifier's id is sent, so the modifier must belong to parentCategory to be found on
   * arrival.
   */
  public static void start(Activity activity, ProductModifier modifier, ProductModifierCategory parentCategory, Product product, int resultCode) {
    if (activity == null || activity.isFinishing() || modifier == null || parentCategory == null) {
      return;
    }
    
    Bundle extras = new Bundle();
    extras.putLong("NestedModifier.parent_modifier", modifier.modifierId);
    extras.putParcelable("NestedModifier.parent_category", Parcels.wrap(parentCategory));
    extras.putParcelable("NestedModifier.product", Parcels.wrap(product));

    ActivityLauncher.launch(activity, ProductNestedModifierActivity.class, extras, resultCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_nested_modifier);
    ButterKnife.bind(this);

    loadExtras();
  }

  private void loadExtras() {
    // The callback checks the fields rather than the error argument. Any failure that leaves the
    // category or modifier null finishes the screen.
    TaskRunner.runDelayed(new TaskRunner.Task() {
      @Override
      public void execute() throws Exception {
        Bundle extras = getIntent().getExtras();
        parentCategory = Parcels.unwrap(extras.getParcelable("NestedModifier.parent_category"));
        long modifierId = extras.getLong("NestedModifier.parent_modifier");
        // Looking the modifier up inside the unwrapped category makes parentModifier the same
        // object that is later returned within parentCategory.
        parentModifier = parentCategory.findModifierById(modifierId);
        product = Parcels.unwrap(extras.getParcelable("NestedModifier.product"));
      }
    }, new TaskRunner.ResultCallback() {
      @Override
      public void onResult(Exception error) {
        if (parentCategory == null || parentModifier == null) {
          finish();
          return;
        }

        setupLayout();
      }
    });
  }

  private void setupLayout() {
    // This layout is set up as not nested, so pill subcategories here can still show inline.
    productModifiersLayout.init(this, product, false);

    if (parentModifier != null && parentCategory != null) {
      setToolbarTitle(parentModifier.name);
      populateLayout();
    }
  }

  public void loadSubCategories() {
    // All of the modifier's subcategories are listed, including size ones, which received no
    // defaults.
    productModifiersLayout.setCategories(parentModifier.modifierCategories);
    productModifiersLayout.requestFocus();
  }

  private void populateLayout() {
    // Only non-size categories have defaults applied before the list is built.
    List<ProductModifierCategory> categories = getNonSizeCategories();
    selectDefaults(categories);

    loadSubCategories();
    addOrUpdateProductButton.setActivated(true);
  }

  public List<ProductModifierCategory> getNonSizeCategories() {
    List<ProductModifierCategory> nonSizeCategories = null;

    if (parentModifier.modifierCategories != null) {
      nonSizeCategories = Observable.from(parentModifier.modifierCategories).filter(new Func1<ProductModifierCategory, Boolean>() {
        @Override
        public Boolean call(ProductModifierCategory category) {
          // Only the category name is lowercased, so the size string resource must also be
          // lowercase to ever match.
          boolean isNotSizeCategory = !category.name.toLowerCase().contains(getString(R.string.productModifierSize));

          return isNotSizeCategory;
        }
      }).toList().toBlocking().firstOrDefault(new ArrayList());
    } else {
      nonSizeCategories = new ArrayList<>();
    }

    return nonSizeCategories;
  }

  @OnClick
  void addOrUpdateProductButtonPressed() {
    // A modifier without subcategories has nothing to save, and the tap does nothing.
    if (parentModifier.modifierCategories == null) {
      return;
    }

    // Validation keeps the missing categories in the layout, the alert is shown, and the list is
    // rebuilt so it reflects them.
    if (productModifiersLayout.hasCategories() && !productModifiersLayout.validateMandatory(true)) {
      AlertUtils.showAlert(this, getString(R.string.productMandatoryItemsPrompt));
      loadSubCategories();
      return;
    }

    boolean hasSelection = false;

    for (ProductModifierCategory category : parentModifier.modifierCategories) {
      if (category.getSelectedModifierCount() > 0) {
        hasSelection = true;
        break;
      }
    }

    // Marks the parent modifier as chosen in its category only if it is not already, so the
    // returned category always includes it.
    if (parentCategory != null && parentCategory.getSelectedModifierWithId(parentModifier.modifierId) == null) {
      parentCategory.updateSelectedModifier(parentModifier);
    }

    Intent intent = new Intent();
    // The key matches the one start uses, and the caller's onActivityResult reads the category
    // back under it.
    intent.putExtra("NestedModifier.parent_category", Parcels.wrap(parentCategory));
    setResult(Activity.RESULT_OK, intent);

    // A save is logged with true, and a back press with false.
    AnalyticsTracker.getInstance().logSaveItem(product, parentCategory, true);
    finish();
  }

  protected void selectDefaults(List<ProductModifierCategory> categories) {
    for (ProductModifierCategory category : categories) {
      // Categories the user has already customized keep their choices; the rest get their default
      // modifiers.
      if (!category.isCustomized()) {
        category.selectDefaultModifiersTopDown();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // request codes used when a nested modifier screen is opened from this one
    if (requestCode == 8072 || requestCode == 8073) {
      // Only RESULT_OK merges choices, and data is read without a null check on that path. A
      // cancelled screen still refreshes the list below.
      if (resultCode == Activity.RESULT_OK) {
        Bundle extras = data.getExtras();
        ProductModifierCategory category = Parcels.unwrap(extras.getParcelable("NestedModifier.parent_category"));
        addOrUpdateProductButton.requestFocus();

        for (ProductModifierCategory myCategory: parentModifier.modifierCategories) {
          // The returned category is a separate object after the round trip through the Intent, so
          // matching relies on equals rather than identity. updateSelections then copies its
          // choices into the local category.
          if (category.equals(myCategory)) {
            myCategory.updateSelections(category);
          }
        }
      }

      productModifiersLayout.refreshAdapter();
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected boolean shouldUseStatusBarStyle() {
    return true;
  }

  @Override
  public void onBackPressed() {
    // No result is set here, so the opener receives the default RESULT_CANCELED.
    AnalyticsTracker.getInstance().logSaveItem(product, parentCategory, false);

    super.onBackPressed();
  }
}
