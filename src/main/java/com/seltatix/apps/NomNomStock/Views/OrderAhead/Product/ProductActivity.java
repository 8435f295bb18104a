/*
 * Lets the user build one product line and add it to the basket, change or remove an existing
 * line, or only browse it in read-only mode. onCreate first reads the extras, then builds the
 * header, size, quantity and instruction rows, the buttons and the disclaimers, registers two
 * broadcast receivers and finally loads the modifier categories through TaskRunner. When that load
 * finishes, showCategories splits off the size category for the size row and gives the rest to
 * ProductModifiersLayout. updatePrice is the shared refresh point: size taps, the modifiers
 * broadcast, nested modifier results and the loaded categories all end there. Add, update and
 * remove each run in the background and close the screen only on success.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * One product: header, size buttons, modifier categories, quantity and special instructions. It
 * adds the product to the basket, or updates or removes a basket line when opened with one. Opened
 * read-only (menu and nutrition), it offers the store finder instead of the basket.
 */
public class ProductActivity extends ToolbarActivity {

    @BindView(R.id.addOrUpdateProductButton)
    Button addOrUpdateProductButton;
    @BindView(R.id.productModifiersLayout)
    ProductModifiersLayout productModifiersLayout;
    @BindView(R.id.disclaimerRecycler)
    RecyclerView disclaimerRecycler;
    @BindView(R.id.toolbarContainer)
    RelativeLayout toolbarContainer;
    @BindView(R.id.nomnom_logo)
    ImageView nomnom_logo;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.findStoreButton)
    Button findStoreButton;
    @BindView(R.id.buttonLayout)
    RelativeLayout buttonLayout;
    @BindView(R.id.menuContainer)
    RelativeLayout menuContainer;
    @BindView(R.id.badgeView)
    TextView badgeView;
    @BindView(R.id.basketIcon)
    View basketIcon;
    @BindView(R.id.deleteIcon)
    View deleteIcon;

    /**
     * Read and changed by the quantity row; it must be set before that row is created.
     */
    int quantity = 1;
    /**
     * Written by the special instructions row on every edit.
     */
    String specialInstructions = "";
    /**
     * The size category shown as buttons, or null when the product has none (or more sizes than
     * there are buttons, in which case it is listed with the other categories).
     */
    ProductModifierCategory sizeCategory;
    /**
     * The size the user has picked, taken from the size category's first selected modifier in
     * showCategories or set by selectSize; null when there is no size category or nothing is
     * selected.
     */
    ProductModifier selectedSize;

    /**
     * A size category with more modifiers than this is not shown as buttons and stays in the
     * modifier list instead.
     */
    private static final int MAX_SIZE_BUTTONS = 4;
    /**
     * Used both as the store finder fragment's tag and as its back stack name; onBackPressed finds
     * the fragment by this tag.
     */
    private static final String STORE_FINDER_TAG = "ReadOnlyStoreHomeFrag";

    private Product product;
    private BasketProduct basketProduct;

    private ProductViewHolder headerHolder;
    private SizeViewHolder sizeHolder;
    private ProductQuantityViewHolder quantityHolder;
    private SpecialInstructionViewHolder instructionHolder;

    public static void start(Activity activity, Product product, BasketProduct basketProduct) {
        // Same as startWithBasketProduct: no store and not read-only, so the store comes from the
        // basket.
        startWithStore(activity, product, basketProduct, null, false);
    }

    public static void startWithBasketProduct(Activity activity, Product product, BasketProduct basketProduct) {
        startWithStore(activity, product, basketProduct, null, false);
    }

    /**
     * The store is only needed read-only, where there is no basket to take it from.
     */
    public static void startWithStore(Activity activity, Product product, BasketProduct basketProduct, Store store, boolean isReadOnly) {
        // A missing product opens nothing, since the screen cannot show anything without one.
        if (activity == null || activity.isFinishing() || product == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putParcelable("product", Parcels.wrap(product));
        if (basketProduct != null) {
            extras.putParcelable("basketProduct", Parcels.wrap(basketProduct));
        }
        if (store != null) {
            extras.putParcelable("store", Parcels.wrap(store));
        }
        extras.putBoolean("isReadOnly", isReadOnly);
        ActivityLauncher.launch(activity, ProductActivity.class, extras);
    }

    /**
     * Registered on the application context in registerReceivers and unregistered in onDestroy;
     * any "ModifiersUpdated" broadcast recalculates price and calories.
     */
    BroadcastReceiver modifiersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePrice();
        }
    };

    /**
     * Keeps the basket badge count current while this screen is open.
     */
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBasketBadge();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);

        // The quantity and instructions come from the basket line before the rows read them.
        loadExtras();
        // Without a product every later step would fail, so the screen closes before any setup.
        if (product == null) {
            finish();
            return;
        }

        setLogoMode(true);
        setupRows();
        setupButtons();
        setupDisclaimers();
        registerReceivers();
        // Comes last because its callback binds the size row and updates the price, which need the
        // rows and buttons set up above.
        loadModifiers();

        AnalyticsTracker.getInstance().logViewItem(product);
    }

    private void loadExtras() {
        Bundle extras = ActivityLauncher.getExtras(this);
        product = Parcels.unwrap(extras.getParcelable("product"));
        basketProduct = Parcels.unwrap(extras.getParcelable("basketProduct"));
        if (basketProduct != null) {
            // A stored quantity of 0 or less is raised to 1, e.g. a line saved with quantity 0
            // opens showing 1.
            quantity = Math.max(1, basketProduct.quantity);
            specialInstructions = basketProduct.specialInstructions != null ? basketProduct.specialInstructions : "";
        }
    }

    private void setupRows() {
        headerHolder = new ProductViewHolder(this, findViewById(R.id.productHeader));
        sizeHolder = new SizeViewHolder(this, findViewById(R.id.productSizeRow), false);
        quantityHolder = new ProductQuantityViewHolder(this, findViewById(R.id.productQuantityRow));
        instructionHolder = new SpecialInstructionViewHolder(this, findViewById(R.id.productInstructionRow));

        quantityHolder.showQuantity();
        instructionHolder.reset();
        // At this point sizeCategory is still null, so the calories cannot include a size;
        // updatePrice recomputes them once the categories load.
        headerHolder.bind(getCalories());
        sizeHolder.bind();

        // The layout starts empty here; showCategories gives it its categories after loading.
        productModifiersLayout.init(this, product, false);

        // Nothing to change in read-only mode.
        if (isReadOnly()) {
            findViewById(R.id.productQuantityRow).setVisibility(View.GONE);
            findViewById(R.id.productInstructionRow).setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        if (isReadOnly()) {
            addOrUpdateProductButton.setVisibility(View.GONE);
            findStoreButton.setVisibility(View.VISIBLE);
            // Activated only changes how the button looks; it stays clickable either way.
            findStoreButton.setActivated(true);
            basketIcon.setVisibility(View.GONE);
        } else {
            findStoreButton.setVisibility(View.GONE);
            addOrUpdateProductButton.setVisibility(View.VISIBLE);
            basketIcon.setVisibility(View.VISIBLE);
            basketIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBasket();
                }
            });
            updateBasketBadge();
        }

        // Only a line already in the basket can be removed.
        if (basketProduct != null && !isReadOnly()) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveConfirmation();
                }
            });
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
        // Runs before modifiers load, so the first price covers only the product cost times
        // quantity plus whatever the layout already holds; showCategories calls it again.
        updatePrice();
    }

    private void setupDisclaimers() {
        Store store = getStore();
        List<Disclaimer> disclaimers = store != null ? store.getDisclaimers() : null;
        // With no store or no disclaimers the recycler is left without an adapter and shows
        // nothing.
        if (disclaimers != null) {
            disclaimerRecycler.setLayoutManager(new LinearLayoutManager(this));
            disclaimerRecycler.setAdapter(new ProductDisclaimerAdapter(this, disclaimers));
            // Nested scrolling is off so the list scrolls together with the outer NestedScrollView
            // instead of on its own.
            ViewCompat.setNestedScrollingEnabled(disclaimerRecycler, false);
        }
    }

    private void registerReceivers() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), modifiersReceiver, "ModifiersUpdated");
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketUpdated);
    }

    /**
     * Loads the product's modifier categories, drops what is unavailable now and selects either the
     * basket line's choices or the defaults.
     */
    private void loadModifiers() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        // Filled by the task and read by the callback; categories are added only after they are
        // all processed, so an exception while processing leaves it empty and the screen shows no
        // categories.
        final List<ProductModifierCategory> loaded = new ArrayList<>();
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<ProductModifierCategory> categories = MenuService.getInstance().getModifierCategories(product);
                if (categories != null) {
                    MenuService.getInstance().removeUnavailable(categories);
                    for (ProductModifierCategory category : categories) {
                        // An edited basket line gets its saved choices back; a new line gets each
                        // category's defaults.
                        if (basketProduct != null && basketProduct.choices != null) {
                            category.selectBasketModifiers(basketProduct.choices);
                        } else {
                            category.selectDefaultModifiersTopDown();
                        }
                    }
                    loaded.addAll(categories);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                // A screen that was closed while loading is left alone, so no error dialog or view
                // update reaches a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (error != null) {
                    AppUtils.showError(ProductActivity.this, error);
                }
                // Called even after an error, so whatever loaded is still shown.
                showCategories(loaded);
            }
        });
    }

    private void showCategories(List<ProductModifierCategory> categories) {
        List<ProductModifierCategory> otherCategories = new ArrayList<>();
        // The size category is found by name: a category whose lowercase name contains the
        // lowercase localized word for size, e.g. "Drink Size" when that word is "Size".
        String sizeName = getString(R.string.productModifierSize).toLowerCase();
        sizeCategory = null;
        selectedSize = null;

        for (ProductModifierCategory category : categories) {
            boolean isSize = category.name != null && category.name.toLowerCase().contains(sizeName)
                    && category.modifiers != null && !category.modifiers.isEmpty()
                    && category.modifiers.size() <= MAX_SIZE_BUTTONS;
            // Only the first qualifying category becomes the size row; a second one, or a size
            // category with 5 modifiers when the limit is 4, goes to the modifier list.
            if (isSize && sizeCategory == null) {
                sizeCategory = category;
            } else {
                otherCategories.add(category);
            }
        }

        if (sizeCategory != null) {
            List<ProductModifierSelected> selected = sizeCategory.getSelectedModifiers();
            if (selected != null && !selected.isEmpty()) {
                selectedSize = selected.get(0).productModifier;
            }
        }

        productModifiersLayout.setCategories(otherCategories);
        // The size row is bound again now that sizeCategory and selectedSize are known.
        sizeHolder.bind();
        updatePrice();
    }

    public Product getProduct() {
        return product;
    }

    public BasketProduct getBasketProduct() {
        return basketProduct;
    }

    /**
     * Whether the size row is shown.
     */
    public boolean hasSizeCategory() {
        return sizeCategory != null;
    }

    /**
     * Marks the product as a happy hour item when its menu metadata says so.
     */
    public boolean hasHappyHour() {
        if (product == null || product.metaDataList == null) {
            return false;
        }
        for (ProductMetaData metaData : product.metaDataList) {
            // Key and value are compared ignoring case, so "HAPPY-HOUR" with "True" also counts.
            if ("happy-hour".equalsIgnoreCase(metaData.key) && "true".equalsIgnoreCase(metaData.val)) {
                return true;
            }
        }
        return false;
    }

    void selectSize(ProductModifier modifier) {
        if (sizeCategory == null || modifier == null) {
            return;
        }
        sizeCategory.updateSelectedModifier(modifier);
        // If the category does not report the modifier as selected afterwards, selectedSize
        // becomes null so the row shows no size chosen.
        selectedSize = sizeCategory.getSelectedModifierWithId(modifier.modifierId) != null ? modifier : null;
        updatePrice();
    }

    /**
     * The price of one product with its chosen size and modifiers.
     */
    public double getUnitPrice() {
        // Example: cost 5.00, size adds 1.00 and one modifier adds 0.50, giving 6.50 for one item.
        double price = product.cost;
        if (sizeCategory != null) {
            price += sizeCategory.getSelectedCost();
        }
        for (ProductModifierCategory category : productModifiersLayout.categories) {
            price += category.getSelectedCost();
        }
        return price;
    }

    private int getCalories() {
        // Built like the price: base calories plus the selected calories of the size category and
        // of every listed category.
        int calories = product.getBaseCalories();
        if (sizeCategory != null) {
            calories += sizeCategory.getSelectedCalories();
        }
        for (ProductModifierCategory category : productModifiersLayout.categories) {
            calories += category.getSelectedCalories();
        }
        return calories;
    }

    /**
     * Shows the price and calories for the current choices and quantity.
     */
    public void updatePrice() {
        if (headerHolder != null) {
            headerHolder.bind(getCalories());
        }
        // The header is still refreshed in read-only mode, but the add button is hidden there, so
        // its text and state are left alone.
        if (isReadOnly()) {
            return;
        }
        // Unit price times quantity with 2 as the decimal count, e.g. 6.50 times 2 gives "13.00".
        String total = FormatUtils.formatDecimal(getUnitPrice() * quantity, 2);
        int textRes = basketProduct != null ? R.string.productUpdateOrder : R.string.productAddToOrder;
        addOrUpdateProductButton.setText(String.format(getString(R.string.productButtonPrice), getString(textRes), total));
        // validateMandatory(false) only checks; the add handler passes true to mark unchosen
        // categories in the list.
        addOrUpdateProductButton.setActivated(!productModifiersLayout.hasCategories() || productModifiersLayout.validateMandatory(false));
    }

    private List<ProductModifierSelected> getSelectedModifiers() {
        List<ProductModifierSelected> selected = new ArrayList<>();
        // Size choices come first, then the choices from every other category.
        if (sizeCategory != null && sizeCategory.getSelectedModifiers() != null) {
            selected.addAll(sizeCategory.getSelectedModifiers());
        }
        selected.addAll(productModifiersLayout.getSelectedModifiers());
        return selected;
    }

    @OnClick
    void addOrUpdateProductButtonPressed() {
        if (isReadOnly()) {
            return;
        }
        // Unchosen mandatory categories are marked in the list and nothing is sent.
        if (productModifiersLayout.hasCategories() && !productModifiersLayout.validateMandatory(true)) {
            AlertUtils.showAlert(this, getString(R.string.productMandatoryItemsPrompt));
            productModifiersLayout.refreshAdapter();
            return;
        }

        // Choices, quantity, instructions and unit price are captured now on the main thread, so
        // edits made while the task runs do not change what is sent or logged.
        final List<ProductModifierSelected> selected = getSelectedModifiers();
        final int orderQuantity = quantity;
        final String instructions = specialInstructions;
        final double price = getUnitPrice();

        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // No basket line means a new product is added; otherwise the opened line is
                // replaced with the new choices.
                if (basketProduct == null) {
                    BasketManager.getInstance().addProduct(product, orderQuantity, selected, instructions, null);
                } else {
                    BasketManager.getInstance().updateBasketProduct(basketProduct, orderQuantity, selected, instructions, null);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(ProductActivity.this, error);
                    return;
                }
                // Analytics are logged only after a successful add or update, then the screen
                // closes.
                logAddToCart(orderQuantity, price);
                finish();
            }
        });
    }

    private void logAddToCart(int orderQuantity, double price) {
        Store store = getStore();
        try {
            // Any exception from the lookup or the tracker is caught and logged, so it cannot stop
            // the finish that follows the call.
            ProductCategory category = MenuService.getInstance().findCategoryOf(store, product);
            AnalyticsTracker.getInstance().logAddToCart(orderQuantity, category != null ? category.getName() : "",
                    product.getProductName(), product.productId,
                    store != null ? store.getStoreId() : 0, store != null ? store.getName() : "", price);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void showRemoveConfirmation() {
        if (basketProduct == null) {
            return;
        }
        AlertUtils.showAlert(this, getString(R.string.productRemovePrompt), null, getString(R.string.productRemove),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeProduct();
                    }
                }, getString(R.string.cancel), null, true);
    }

    private void removeProduct() {
        LoadingDialog.showLoading(this, getString(R.string.productRemoveStatus));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                BasketManager.getInstance().removeBasketProduct(basketProduct);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(ProductActivity.this, error);
                } else {
                    // The screen closes only when the removal succeeded; after an error it stays
                    // open with the line unchanged.
                    finish();
                }
            }
        });
    }

    @OnClick
    void findStoreBtnClicked() {
        // The button is hidden while the finder is shown; onBackPressed makes it visible again.
        findStoreButton.setVisibility(View.GONE);
        StoreFragmentBase fragment = AppUtils.createStoreSearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The finder replaces the menu container's content and is put on the back stack so
        // onBackPressed can pop it.
        transaction.replace(R.id.menuContainer, fragment, STORE_FINDER_TAG);
        transaction.addToBackStack(STORE_FINDER_TAG);
        transaction.commit();
    }

    private void openBasket() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            BasketActivity.start(this, basket);
        }
    }

    private void updateBasketBadge() {
        if (isReadOnly()) {
            return;
        }
        Basket basket = BasketManager.getInstance().getBasket();
        // The badge shows the total product count only when it is above zero; otherwise it is
        // cleared and hidden.
        if (basket != null && basket.products != null && basket.getTotalProductsCount() > 0) {
            badgeView.setText(Integer.toString(basket.getTotalProductsCount()));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setText("");
            badgeView.setVisibility(View.GONE);
        }
    }

    private boolean isReadOnly() {
        // Read from the extras on each call; a missing key gives false, so a screen started
        // without the flag is editable.
        return ActivityLauncher.getExtras(this).getBoolean("isReadOnly");
    }

    /**
     * The store passed in when read-only, otherwise the basket's.
     */
    private Store getStore() {
        Store store = Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("store"));
        if (store == null) {
            store = BasketManager.getInstance().getStore();
        }
        return store;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A nested modifier screen returns its category with the choices made there.
        if (requestCode == 8072 || requestCode == 8073) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                ProductModifierCategory category = Parcels.unwrap(data.getExtras().getParcelable("NestedModifier.parent_category"));
                if (category != null) {
                    for (ProductModifierCategory myCategory : productModifiersLayout.categories) {
                        // Only the category equal to the returned one takes over its selections.
                        if (category.equals(myCategory)) {
                            myCategory.updateSelections(category);
                        }
                    }
                }
                addOrUpdateProductButton.requestFocus();
            }
            // The list and price refresh for these request codes even when the nested screen was
            // cancelled.
            productModifiersLayout.refreshAdapter();
            updatePrice();
        }
        // Every result, including these two codes, is also passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The finder fragment gets the back press first; only when it does not handle it is it
        // popped and the product view restored.
        BaseFragment storeFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(STORE_FINDER_TAG);
        if (storeFragment != null) {
            if (!storeFragment.onBackPressed()) {
                getSupportFragmentManager().popBackStack();
                findStoreButton.setVisibility(View.VISIBLE);
                setToolbarVisibility(View.VISIBLE);
                setLogoMode(true);
            }
            // With the finder present the activity itself is never closed by this back press.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in registerReceivers are unregistered here so the application
        // context holds no reference to this screen.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), modifiersReceiver);
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketReceiver);
    }
}
