/*
 * Shows the current order-ahead basket: its products, the rewards it can use, the order type and
 * store, and a checkout bar with the item count and subtotal. Every view reads the basket from the
 * BasketManager singleton rather than from launch arguments, and refreshBasketViews redraws
 * everything from that one source. One receiver listens for basket broadcasts: it reloads rewards,
 * which ends in a full refresh, or it leaves for the dashboard when the basket is submitted or
 * deleted. Checkout first recalculates the basket in a TaskRunner task, and opens checkout only if
 * that task reports no error. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner.ResultCallback;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner.Task;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.EdgeSpacingItemDecoration;
import com.seltatix.NomNomUISDK.Utils.SpacingItemDecoration;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.FragmentStackActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.BasketOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpFirstActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.olosdk.Exception.OloException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BasketActivity extends FragmentStackActivity implements ActionMode.Callback, View.OnClickListener, BasketAdapter.BasketActionListener
{
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.ordertypeText)
    NomNomTextView ordertypeText;
    @BindView(R.id.orderTypeLayout)
    LinearLayout orderTypeLayout;
    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.checkoutButton)
    Button checkoutButton;
    @BindView(R.id.basketTotal)
    TextView basketTotal;
    @BindView(R.id.itemsCount)
    TextView itemsCount;
    @BindView(R.id.checkoutLayout)
    RelativeLayout checkoutLayout;
    @BindView(R.id.orderTypeContainer)
    LinearLayout orderTypeContainer;
    @BindView(R.id.orderTypeEditLayout)
    LinearLayout orderTypeEditLayout;
    @BindView(R.id.orderTypeChange)
    Button orderTypeChange;
    @BindView(R.id.orderTypePickAt)
    NomNomTextView orderTypePickAt;
    @BindView(R.id.orderStoreDesciptionText)
    NomNomTextView orderStoreDesciptionText;
    @BindView(R.id.orderDeliveryModeText)
    NomNomTextView orderDeliveryModeText;
    @BindView(R.id.orderStoreChange)
    Button orderStoreChange;
    @BindView(R.id.productRecyclerView)
    RecyclerView productRecyclerView;
    @BindView(R.id.caret_image)
    ImageView caretImage;
    @BindView(R.id.deleteOrderText)
    Button deleteOrderText;

    //Rewards
    @BindView(R.id.rewardHeaderText)
    TextView rewardHeaderText;
    @BindView(R.id.rewardRecyclerView)
    RecyclerView rewardRecyclerView;
    @BindView(R.id.noRewardsLayout)
    RelativeLayout noRewardsLayout;
    @BindView(R.id.rewardsViewContainer)
    View rewardsViewContainer;
    @BindView(R.id.rewardNoMessage)
    NomNomTextView rewardNoMessage;
    @BindView(R.id.signUpButton)
    Button signUpButton;

    RewardCarouselAdapter rewardAdapter;
    /**
     * Shared reward list. It is handed to the carousel adapter in setUpViews and later cleared and
     * refilled in place, so the same list object stays in use.
     */
    public ArrayList<LoyaltyReward> rewards = new ArrayList<>();
    BasketAdapter productAdapter;
    /**
     * Filled by loadRewards only when the basket's delivery mode is Delivery or Dispatch. For
     * other modes it keeps its earlier value.
     */
    DeliveryAddress deliveryAddress;

    public static void start(Activity activity, Basket basket)
    {
        // Plain entry point; checkout does not start on its own.
        launch(activity, basket, false);
    }

    public static void launch(Activity activity, Basket basket, boolean isFromSignUp)
    {
        // Returns silently for a missing or finishing activity or a null basket. The basket is
        // only checked here and never put in the bundle; the screen reads it back from
        // BasketManager.
        if (activity == null || activity.isFinishing() || basket == null)
        {
            return;
        }
        Bundle bundle = new Bundle();
        // checkFromSignUp reads this flag back after onCreate has built the screen.
        bundle.putBoolean("isFromSignUp", isFromSignUp);
        ActivityLauncher.start(activity, BasketActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters. Views must be bound before setUpViews wires listeners and
        // adapters. Receivers are registered before loadRewards so basket events fired during the
        // load still reach this screen. checkFromSignUp runs last so checkout starts only once the
        // views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        ButterKnife.bind(this);
        setUpViews();
        registerBasketReceivers();
        loadRewards();
        checkFromSignUp();
    }

    @Override
    protected View getAccessibilityRootView()
    {
        return parent;
    }

    private void checkFromSignUp()
    {
        // When the flag is true, checkout starts as soon as the screen opens, with no further tap.
        boolean isFromSignUp = ActivityLauncher.getExtras(this).getBoolean("isFromSignUp");
        if (isFromSignUp)
        {
            checkout();
        }
    }

    private void registerBasketReceivers()
    {
        // A single receiver covers all four events, registered on the application instance.
        // onDestroy removes it with one unregister call.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketSubmitted);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketStoreChanged);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketDeleted);
    }

    protected void setUpViews()
    {
        // Every clickable view goes to onClick, which tells them apart by identity.
        checkoutButton.setOnClickListener(this);
        checkoutButton.setVisibility(View.VISIBLE);
        continueButton.setOnClickListener(this);
        orderTypeContainer.setOnClickListener(this);
        orderStoreChange.setOnClickListener(this);
        orderTypeChange.setOnClickListener(this);
        deleteOrderText.setOnClickListener(this);

        // This can run again after a store change, so each call builds new adapters and replaces
        // the old ones.
        rewardAdapter = new RewardCarouselAdapter(this, rewards);
        rewardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rewardRecyclerView.setAdapter(rewardAdapter);
        rewardRecyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(0)));

        productAdapter = new BasketAdapter(this, this);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productRecyclerView.setAdapter(productAdapter);
        productRecyclerView.addItemDecoration(new EdgeSpacingItemDecoration(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(0)));
        // Nested scrolling is turned off so the product list scrolls with the screen rather than
        // inside itself.
        productRecyclerView.setNestedScrollingEnabled(false);
        // Draws the screen once from whatever basket is there, before rewards have loaded.
        refreshBasketViews();
    }

    @OnClick({R.id.signUpButton})
    public void OnSignUp()
    {
        // Offered only to guests, through the no-rewards layout set up in updateRewardsSection.
        ActivityLauncher.start(this, SignUpFirstActivity.class);
    }

    private void refreshBasketViews()
    {
        // Each step reads BasketManager on its own, so the same call is safe both after a reload
        // and when no basket exists.
        updateEditMenuItem();
        updateBasketSummary();
        setToolbarTitle();
        updateRewardsSection();
        updateOrderTypeInfo();
        updateCheckoutBackground();
    }

    private void updateCheckoutBackground()
    {
        Basket basket = getBasket();
        // The threshold is the same one checkout enforces. For example, 100 items give the faded
        // colour and 99 give the normal primary colour.
        if (basket != null && basket.getTotalProductsCount() > MAX_ITEMS_IN_BASKET)
        {
            checkoutLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFadePrimary));
        } else
        {
            checkoutLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private Basket getBasket()
    {
        return BasketManager.getInstance().getBasket();
    }

    private FulfillmentType getDeliveryModeType()
    {
        Basket basket = getBasket();
        if (basket != null)
        {
            // The basket's raw deliveryMode value is mapped to the enum here; with no basket the
            // result is Unknown.
            return FulfillmentType.fromValue(basket.deliveryMode);
        } else
        {
            return FulfillmentType.Unknown;
        }
    }

    private void setToolbarTitle()
    {
        setToolbarTitle(getString(R.string.basketTitle));
    }

    private void updateRewardsSection()
    {
        if (rewards.isEmpty())
        {
            // With no rewards the carousel is hidden and the empty-state layout is shown instead.
            rewardRecyclerView.setVisibility(View.GONE);
            noRewardsLayout.setVisibility(View.VISIBLE);

            if (SessionManager.getInstance().isAuthenticated())
            {
                rewardNoMessage.setText(R.string.rewardBasketNone);
                signUpButton.setVisibility(View.GONE);
            } else
            {
                // A guest with no rewards loses the whole rewards container and sees a sign-up
                // prompt. A signed-in user keeps the container and sees the "none" message.
                rewardsViewContainer.setVisibility(View.GONE);
                rewardNoMessage.setText(R.string.rewardBasketGuestNone);
                signUpButton.setVisibility(View.VISIBLE);
            }
        } else
        {
            // This branch does not touch rewardsViewContainer, so a container hidden earlier for a
            // guest stays hidden.
            rewardRecyclerView.setVisibility(View.VISIBLE);
            noRewardsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null until onCreateOptionsMenu runs, so early calls to updateEditMenuItem only notify the
     * adapter.
     */
    private Menu optionsMenu;

    private void updateEditMenuItem()
    {
        // The adapter is notified even when the menu does not exist yet.
        productAdapter.notifyDataSetChanged();
        MenuItem editMenuItem = optionsMenu != null ? optionsMenu.findItem(R.id.edit) : null;
        if (editMenuItem != null)
        {
            Basket basket = BasketManager.getInstance().getBasket();
            // Edit stays hidden when there is no basket or it has zero products.
            if (basket == null || basket.products.size() == 0)
            {
                editMenuItem.setVisible(false);
            } else
            {
                editMenuItem.setVisible(true);
            }
        }
    }

    private void updateOrderTypeInfo()
    {
        final Basket basket = BasketManager.getInstance().getBasket();
        // Without a store there is no label or address to show, so the views keep their earlier
        // text.
        if (basket == null || basket.store == null)
        {
            return;
        }
        String orderMode = AppUtils.getHandoffModeLabel(basket.store, getDeliveryModeType());
        // An empty handoff label falls back to the pickup string resource.
        if (orderMode.isEmpty())
        {
            orderMode = getString(R.string.checkoutOrderTypePickup);
        }
        // Only a label equal to exactly "Pickup" becomes "Pickup Inside"; any other label is shown
        // as it is.
        if (orderMode.equals("Pickup"))
        {
            orderMode = "Pickup Inside";
        }
        ordertypeText.setText(String.format(getString(R.string.basketOrderTypeDescription), orderMode));

        // Newlines in the store address become spaces so it fits one line. For example, "line
        // one\nline two" becomes "line one line two". The same text fills both the pick-at view
        // and the store description view.
        String orderTypeText = basket.store.getAddress().getDescription().replace("\n", " ");
        orderTypePickAt.setText(orderTypeText);
        orderStoreDesciptionText.setText(orderTypeText);
        orderDeliveryModeText.setText(orderMode);
    }

    private void loadRewards()
    {
        final Basket basket = BasketManager.getInstance().getBasket();
        // With no basket, neither rewards nor the screen are reloaded.
        if (basket == null)
        {
            return;
        }
        // The lookups below run inside the Task. The outer ResultCallback then refreshes the
        // screen unless the activity is finishing.
        TaskRunner.runDelayed(new Task()
        {
            @Override
            public void execute() throws Exception
            {
                // getBasket is read again inside the task, not the captured basket, so this check
                // uses whatever basket BasketManager holds by then.
                if (getBasket().getDeliveryMode() == FulfillmentType.Delivery || getBasket().getDeliveryMode() == FulfillmentType.Dispatch)
                {
                    deliveryAddress = BasketManager.getInstance().getDeliveryAddress();
                }
                // Categories are fetched for the basket's store. The return value is not used
                // here.
                MenuService.getInstance().getCategories(basket.store);
                //Match the rewards available on the basket against the cached loyalty rewards

                final List<LoyaltyReward> loadedRewards = new ArrayList<>();
                // Guests skip the matching entirely, so for them loadedRewards stays empty and the
                // rewards section shows the guest state.
                if (SessionManager.getInstance().isAuthenticated())
                {
                    List<LoyaltyReward> rewardsFromBasket = BasketManager.getInstance().getAvailableRewards();
                    final List<LoyaltyReward> cachedRewards = LoyaltyService.getInstance().getRewards(DataSource.CachedData);
                    // Deal rewards are appended to the cached loyalty rewards so that basket
                    // rewards can match either kind.
                    cachedRewards.addAll(DealManager.getRewardsAsLoyalty());
                    Observable.from(rewardsFromBasket).forEach(new Action1<LoyaltyReward>()
                    {
                        @Override
                        public void call(final LoyaltyReward selectedReward)
                        {
                            // The first cached reward whose id, turned into a string, equals the
                            // basket reward's external reference is chosen. For example, reference
                            // "42" matches a reward with id 42. A null reference matches nothing,
                            // and basket rewards with no match are dropped.
                            LoyaltyReward rewardItem = Observable.from(cachedRewards).filter(new Func1<LoyaltyReward, Boolean>()
                            {
                                @Override
                                public Boolean call(LoyaltyReward product)
                                {
                                    String externalRef = selectedReward.getExternalReference();
                                    return externalRef != null && externalRef.equals("" + product.getRewardId());
                                }
                            }).toBlocking().firstOrDefault((LoyaltyReward) null);
                            if (rewardItem != null)
                            {
                                // The matched cached reward takes the basket reward's reference
                                // before it is added to loadedRewards.
                                rewardItem.setReference(selectedReward.getReference());
                                loadedRewards.add(rewardItem);
                            }
                        }
                    });
                }
                // Rewards that expire are listed first, soonest first, and rewards without an
                // expiry date follow. For example, A expiring later, B with none and C expiring
                // sooner end up as C, A, B.
                List<LoyaltyReward> nonExpiryRewards = new ArrayList<>();
                List<LoyaltyReward> expiryRewards = new ArrayList<>();
                for (LoyaltyReward reward : loadedRewards)
                {
                    if (reward.getExpiresOn() == null)
                    {
                        nonExpiryRewards.add(reward);
                    } else
                    {
                        expiryRewards.add(reward);
                    }
                }
                // Only the expiring list is sorted, so every compare gets two non-null dates.
                Collections.sort(expiryRewards, (o1, o2) -> o1.getExpiresOn().compareTo(o2.getExpiresOn()));
                loadedRewards.clear();
                loadedRewards.addAll(expiryRewards);
                loadedRewards.addAll(nonExpiryRewards);
                // The shared list is changed and the adapter notified through postCallback, not
                // directly in the task body.
                TaskRunner.postCallback(new ResultCallback()
                {
                    @Override
                    public void onResult(Exception error)
                    {
                        rewards.clear();
                        rewards.addAll(loadedRewards);
                        rewardAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, new ResultCallback()
        {
            @Override
            public void onResult(Exception error)
            {
                // Skips the refresh if the screen is already closing when the task ends.
                if (isFinishing())
                {
                    return;
                }
                refreshBasketViews();
            }
        });
    }

    private void updateBasketSummary()
    {
        Basket basket = BasketManager.getInstance().getBasket();
        int total = 0;
        if (basket != null)
        {
            // The count comes from getTotalProductsCount, not from the size of the product list.
            total = basket.getTotalProductsCount();
        }
        // When there is no basket or the count is zero, the total, the count and the checkout
        // button are all hidden.
        if (basket == null || total <= 0)
        {
            basketTotal.setVisibility(View.GONE);
            itemsCount.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.GONE);
        } else
        {
            // The subtotal is shown to two decimal places after a literal dollar sign, and the
            // count as plain text.
            String price = FormatUtils.formatDecimal(basket.subtotal, 2);
            checkoutButton.setText(R.string.checkoutCTA);
            basketTotal.setText("$" + price);
            itemsCount.setText("" + total);
            checkoutButton.setVisibility(View.VISIBLE);
            basketTotal.setVisibility(View.VISIBLE);
            itemsCount.setVisibility(View.VISIBLE);
        }
    }

    BroadcastReceiver basketReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Submitting or deleting the basket leaves this screen for the dashboard. A store
            // change also reruns the view setup before reloading. Any other event, such as
            // BasketUpdated, only reloads.
            if (BroadcastHelper.isAction(intent, EventType.BasketSubmitted.label) || BroadcastHelper.isAction(intent, EventType.BasketDeleted.label))
            {
                goToDashboard();
            } else
            {
                if (BroadcastHelper.isAction(intent, EventType.BasketStoreChanged.label))
                {
                    // A store change rebuilds the adapters and listeners before reloading rewards,
                    // so the new store's data drives both lists.
                    setUpViews();
                    loadRewards();
                } else
                {
                    loadRewards();
                }
            }
        }
    };

    private boolean validateBasket()
    {
        // With no basket this broadcasts BasketDeleted, which this screen's own receiver turns
        // into a move to the dashboard.
        if (BasketManager.getInstance().getBasket() == null)
        {
            BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.BasketDeleted);
        }
        return true;
    }

    private void confirmDeleteBasket()
    {
        Basket basket = BasketManager.getInstance().getBasket();
        // With no basket there is nothing to confirm, so no dialog is shown.
        if (basket == null){
            return;
        }
        // Favourite orders get the bottom sheet, which can also delete the favourite; other
        // baskets get the plain confirm dialog.
        if (basket.isFavoriteOrder())
        {
            showDeleteFavoriteSheet();
        } else
        {
            showDeleteOrderDialog();
        }
    }

    private void showDeleteFavoriteSheet()
    {
        // The sheet is not shown once the activity is finishing.
        if (isFinishing())
        {
            return;
        }
        BottomSheetDialogFragment bottomSheetDialogFragment = new DeleteBasketOrFavOrderFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    private void showDeleteOrderDialog()
    {
        AlertUtils.showAlert(BasketActivity.this,
                getString(R.string.basketDeletePrompt),
                getString(R.string.basketDeleteOrderText),
                getString(R.string.basketDeleteOrderText),
                (dialogInterface, i) -> {
                    // The basket is deleted before BasketDeleted is sent, so the receiver's move
                    // to the dashboard happens after the deletion.
                    BasketManager.getInstance().deleteBasket();
                    BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.BasketDeleted);
                },
                getString(R.string.confirmationNO),
                null,
                true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate, so basket events stop reaching this screen once it
        // is destroyed.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketReceiver);
    }

    @Override
    public void onClick(View v)
    {
        if (v.equals(checkoutButton))
        {
            checkout();
        }
        else if (v.equals(continueButton))
        {
            // Continue acts like back, which also broadcasts BasketClosed.
            onBackPressed();
        }
        else if (v.equals(orderTypeContainer))
        {
            // The container only flips between its display and edit layouts; the change buttons
            // inside do the actual work.
            toggleOrderTypeLayout();
        }
        else if (v.equals(orderStoreChange))
        {
            showStoreFinder();
        }
        else if (v.equals(orderTypeChange))
        {
            navigateToOrderType();
        }
        else if (v.equals(deleteOrderText))
        {
            confirmDeleteBasket();
        }
    }

    void showStoreFinder()
    {
        // Any open action mode is closed before the store finder opens.
        finishActionMode();
        if (BasketManager.getInstance().getBasket() != null)
        {
            // The store home fragment opens for the basket's current delivery mode in the
            // order-ahead flow. Nothing happens when there is no basket.
            showFragment(AppUtils.createStoreHomeFragment(getDeliveryModeType(), StoreFragmentBase.StoreFlow.OrderAhead), "storeHomeFragmentFromOrder");
        }
    }

    void navigateToOrderType()
    {
        finishActionMode();
        // The order type screen opens after any action mode is closed.
        BasketOrderTypeActivity.start(this);
    }

    protected void toggleOrderTypeLayout()
    {
        //  switch between the order type display layout and its edit layout
        boolean isVisible = (orderTypeLayout.getVisibility() == View.VISIBLE);
        if (isVisible)
        {
            orderTypeLayout.setVisibility(View.GONE);
            orderTypeEditLayout.setVisibility(View.VISIBLE);
            // The caret points at -90 degrees while the edit layout is open and at 90 degrees
            // while it is closed.
            caretImage.setRotation(-90);
        } else
        {
            orderTypeLayout.setVisibility(View.VISIBLE);
            orderTypeEditLayout.setVisibility(View.GONE);
            caretImage.setRotation(90);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // BasketClosed is sent after the normal back handling, through the SDK's context rather
        // than the activity.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketClosed);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        // Opening the action mode turns product editing off.
        productAdapter.setEditing(false);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toolbar_actionbar, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.actionBarTitle);
        txtTitle.setText(getString(R.string.basketActionModeTitle));
        // A custom view from toolbar_actionbar, showing the basket action-mode title, replaces the
        // default action-mode title.
        mode.setCustomView(view);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        item.getItemId();
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // The stored mode is cleared and editing turned off, so a later finishActionMode does
        // nothing.
        actionMode = null;
        productAdapter.setEditing(false);
    }

    ActionMode actionMode;

    private void finishActionMode()
    {
        // Does nothing when no action mode is recorded.
        if (actionMode != null)
        {
            actionMode.finish();
        }
    }

    @Override
    public void onAddItemClick(View view, int position)
    {

    }

    @Override
    public void onProductClick(RecyclerView.ViewHolder viewHolder, int position)
    {
        // Product rows open the product screen with both the menu product and its basket entry.
        // Any other row type acts as back.
        if (viewHolder instanceof BasketProductViewHolder)
        {
            BasketProductViewHolder holder = (BasketProductViewHolder) viewHolder;
            BasketProductView productView = holder.productView;
            ProductActivity.startWithBasketProduct(this, productView.getProduct(), productView.getBasketProduct());
        } else
        {
            onBackPressed();
        }
    }

    @Override
    public void onRemoveClick(View view, int position)
    {
        removeProduct(position);
    }

    void removeProduct(int position)
    {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null)
        {
            return;
        }
        // Positions outside the product list are ignored. The chosen product is passed alone to
        // removeBasketProducts.
        if (position >= 0 && position < basket.products.size())
        {
            // Only this one product is removed; the list of one exists because
            // removeBasketProducts takes a list.
            final BasketProduct itemToRemove = basket.products.get(position);
            final List<BasketProduct> productsToRemove = new ArrayList<>();
            productsToRemove.add(itemToRemove);
            // The loading dialog shown here is dismissed in the callback, whether the removal
            // fails or not.
            LoadingDialog.showLoading(this, getString(R.string.productRemoveStatus));
            TaskRunner.runDelayed(new Task()
            {
                @Override
                public void execute() throws Exception
                {
                    BasketManager.getInstance().removeBasketProducts(productsToRemove);
                }
            }, new ResultCallback()
            {
                @Override
                public void onResult(Exception error)
                {
                    LoadingDialog.dismissLoading();
                    if (error != null){
                        // Only a failure is reported here.
                        AppUtils.showError(BasketActivity.this, error);
                    }
                }
            });
        }
    }

    /**
     * The item limit used by both checkout and the checkout bar colour; a count above it blocks
     * checkout.
     */
    private static final int MAX_ITEMS_IN_BASKET = 99;

    void checkout()
    {
        // validateBasket sends BasketDeleted when there is no basket, and the null check below
        // then stops checkout.
        if (!validateBasket())
        {
            return;
        }
        final Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null)
        {
            return;
        }
        // An empty product list gets an alert to add items. A count over the limit gets an alert
        // that shows the limit, for example 100 items against 99.
        if (basket.products.isEmpty())
        {
            AlertUtils.showAlert(BasketActivity.this, getString(R.string.basketAddItems));
            return;
        } else if (basket.getTotalProductsCount() > MAX_ITEMS_IN_BASKET)
        {
            AlertUtils.showAlert(BasketActivity.this, String.format(getString(R.string.maxItemsInBasketAlert), MAX_ITEMS_IN_BASKET));
            return;
        }
        // On success this dialog is not dismissed here, because handleError skips dismissLoading
        // when there is no error.
        LoadingDialog.showLoading(BasketActivity.this, getString(R.string.pleaseWait));

        TaskRunner.runDelayed(new Task()
        {
            @Override
            public void execute() throws Exception
            {
                // The basket is recalculated before checkout opens. The callback then gets any
                // error from that call as its argument.
                BasketManager.getInstance().recalculateBasket();
            }
        }, new ResultCallback()
        {
            @Override
            public void onResult(final Exception error)
            {
                // Only an OloException triggers the reward rollback. Any other error, or none at
                // all, goes straight to handleError.
                if (error instanceof OloException)
                {
                    if (!basket.appliedRewards.isEmpty())
                    {
                        TaskRunner.runDelayed(new Task()
                        {
                            @Override
                            public void execute() throws Exception
                            {
                                // Only the first applied reward is removed. The result of that
                                // removal is ignored in its own callback.
                                BasketManager.getInstance().removeReward(basket.appliedRewards.get(0));
                            }
                        }, new ResultCallback()
                        {
                            @Override
                            public void onResult(Exception removeError)
                            {
                                // the original checkout error is reported
                                handleError(error);
                            }
                        });
                    } else
                    {
                        handleError(error);
                    }
                } else
                {
                    handleError(error);
                }
            }
        });
    }

    private void handleError(Exception error)
    {
        // A null error means recalculation worked, so checkout opens with a null argument.
        if (error == null)
        {
            AppUtils.openCheckout(BasketActivity.this, null);
        } else
        {
            LoadingDialog.dismissLoading();
            // Each reported error is logged to Crashlytics and then shown to the user.
            com.crashlytics.android.Crashlytics.logException(error);
            AppUtils.showError(BasketActivity.this, error);
        }
    }

    @Override
    protected boolean shouldShowCloseButton()
    {
        // The base activity shows a close button on this screen.
        return true;
    }

    @Override
    protected boolean shouldUseStatusBarStyle()
    {
        return true;
    }

    protected void goToDashboard()
    {
        // The dashboard starts and this screen finishes, so the basket screen leaves the back
        // stack.
        ActivityLauncher.start(this, DashboardActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code returning RESULT_OK refreshes only the order type and store texts.
        if (resultCode == Activity.RESULT_OK && requestCode == 7075)
        {
            updateOrderTypeInfo();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 7076)
        {
            updateOrderTypeInfo();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // The menu is kept so updateEditMenuItem and onOptionsItemSelected can find the edit item
        // later.
        optionsMenu = menu;
        AppUtils.tintMenuIcons(optionsMenu, R.color.toolbarIconColor);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.edit)
        {
            MenuItem menuItem = optionsMenu.findItem(R.id.edit);
            // The title is compared with the literal "Edit". A match switches to Done and turns
            // editing on; any other title switches back to the menuEdit string and turns editing
            // off.
            if (menuItem.getTitle().equals("Edit"))
            {
                menuItem.setTitle(R.string.done);
                productAdapter.setEditing(true);
            } else
            {
                menuItem.setTitle(R.string.menuEdit);
                productAdapter.setEditing(false);
            }
            return true;
        }
        // Other items go to the base activity.
        return super.onOptionsItemSelected(item);
    }

    public int getProductItemWidth()
    {
        float contentMargin = DisplayUtils.dpToPx(36);
        float displayWidth = DisplayUtils.getScreenSize(this).x;
        // Width for a carousel card: the screen width minus 36dp of margin, divided by 2.25. For
        // example, a 1080 px screen where dpToPx(36) gives 108 yields (1080 - 108) / 2.25 = 432.
        return (int) ((displayWidth - contentMargin) / 2.25f);
    }

    /*
    Apply new theme to the menu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        boolean response = super.onPrepareOptionsMenu(menu);
        // The theme is applied again each time the menu is prepared, after the base class has done
        // its own preparation.
        applyMenuTheme();
        return response;
    }

    private void applyMenuTheme()
    {
        Context context = toolbar.getContext();
        // The theme is set on the toolbar's context, not on the activity's.
        context.setTheme(R.style.myCustomMenuTextAppearance);
    }
}
