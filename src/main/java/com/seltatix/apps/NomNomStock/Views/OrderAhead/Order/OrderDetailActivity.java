/*
 * Shows the details of one past order and lets the user reorder it, cancel it, or start a new
 * order from it. open passes the order through the launch extras under "order", and only when the
 * order has a store. setupViews then reloads the order from those extras, fills in the date, mode,
 * address and product rows, and chooses between the reorder button and the pending panel.
 * Reordering first checks the store on a background TaskRunner task, then hands off to
 * OrderStartDialogs and opens the basket on success. Each async flow shows a shared loading
 * dialog, and its branches decide which callback dismisses it.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.ConfirmOrderTypeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.orderDateTitle)
    TextView orderDateTitle;
    @BindView(R.id.pendingOrderTextView)
    TextView pendingOrderTextView;
    @BindView(R.id.orderMode)
    TextView orderMode;
    @BindView(R.id.orderAddress)
    TextView orderAddress;
    @BindView(R.id.productLayout)
    LinearLayout productLayout;
    @BindView(R.id.orderButton)
    Button orderButton;
    @BindView(R.id.pendingOrderView)
    View pendingOrderView;

    /**
     * Null until loadOrder runs inside populateViews; later methods assume it is loaded and has a
     * store, which open checks before launching.
     */
    RecentOrder order = null;

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    /**
     * Shows a storeNotFound message instead of launching when the order or its store is null,
     * because populateViews reads order.store without a check.
     */
    public static void open(Activity fromActivity, RecentOrder order) {
        Bundle bundle = new Bundle();
        Parcelable wrapped = Parcels.wrap(order);
        bundle.putParcelable("order", wrapped);

        if (order != null && order.store != null) {
            ActivityLauncher.launch(fromActivity, OrderDetailActivity.class, bundle);
        } else {
            AlertUtils.showMessage(fromActivity, fromActivity.getString(R.string.storeNotFound));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * populateViews must run before updateButtons, because populateViews loads order and
     * updateButtons reads it.
     */
    private void setupViews() {
        populateViews();
        updateButtons();
        setToolbarTitle("");
    }

    private void updateButtons() {
        // For a pending-fire order the reorder button is hidden and the pending panel shown;
        // otherwise it is the reverse, so both views are set on every call.
        if (AppUtils.isPendingFire(order)) {
            orderButton.setVisibility(View.GONE);
            pendingOrderView.setVisibility(View.VISIBLE);
        } else {
            orderButton.setVisibility(View.VISIBLE);
            pendingOrderView.setVisibility(View.GONE);
        }
    }

    private void loadOrder() {
        Bundle extras = ActivityLauncher.getExtras(this);
        // Reads the "order" key written by open.
        order = Parcels.unwrap(extras.getParcelable("order"));
    }

    private void populateViews() {
        loadOrder();

        // The activity itself is the listener; onClick filters for this button.
        orderButton.setOnClickListener(this);

        String mode = com.seltatix.NomNomCoreSDK.helpers.AppUtils.capitalizeWords(order.deliveryMode);
        orderMode.setText(String.format(getString(R.string.basketOrderTypeDescription), mode));

        // Newlines in the store's address description become spaces, so the address reads as one
        // line.
        String address = order.store.getAddress().getDescription().replace("\n", " ");
        orderAddress.setText(address);

        // Parses timePlaced as an eight-digit year-month-day, a space, then 24-hour hours and
        // minutes. On a ParseException the error is logged, the date title is left as it was, and
        // the rest of the screen still fills in.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        try {
            Date date = sdf.parse(order.timePlaced);
            orderDateTitle.setText(FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.ShortMonthShortDayFullYear));
        } catch (ParseException e) {
            Logger.logError(e);
        }

        if (AppUtils.isPendingFire(order)) {
            pendingOrderTextView.setVisibility(View.VISIBLE);
            pendingOrderTextView.setText(getString(R.string.orderPending));
        }

        LayoutInflater inflater = getLayoutInflater();
        List<OrderProduct> products = order.orderProducts;
        // Old rows are removed first, so repopulating from onNewIntent does not append duplicates.
        productLayout.removeAllViews();
        for (OrderProduct product : products) {
            View productView = inflater.inflate(R.layout.product_view, productLayout, false);
            TextView productName = (TextView) productView.findViewById(R.id.productName);
            TextView productPrice = (TextView) productView.findViewById(R.id.productOptions);
            productName.setText(product.getNameWithQuantity());
            // The productOptions view shows the cost to two decimals, with the comma-separated
            // choices and instructions added only when there are any.
            if (product.commaSeparatedChoicesAndInstructions().isEmpty()) {
                productPrice.setText(String.format(getString(R.string.productListInfoCost), FormatUtils.formatDecimal(product.totalCost, 2)));
            } else {
                productPrice.setText(String.format(getString(R.string.productListInfoPrice), FormatUtils.formatDecimal(product.totalCost, 2), product.commaSeparatedChoicesAndInstructions()));
            }
            // Passing the current child count appends each row at the end, which keeps the
            // products in the order's sequence.
            productLayout.addView(productView, productLayout.getChildCount());
        }
    }


    @Override
    public void onClick(View v) {
        if (v.equals(orderButton)) {
            checkStoreAvailability();
        }
    }

    /**
     * The loading dialog shown here is dismissed in one of three places: in the posted callback
     * when the store cannot take the order, by reorderToBasket's completion when it can, or by the
     * final callback on an exception.
     */
    private void checkStoreAvailability() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final Store store = StoreManager.getInstance().getStoreForRecentOrder(order, DataSource.OriginalData);
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        // Both checks must pass to reorder. If the store is not available, the
                        // temporarily-closed message is shown; otherwise the store is open but
                        // does not offer order-ahead.
                        if (AppUtils.isOrderAheadAvailable(store) && store.isAvailable()) {
                            reorderToBasket();
                        } else {
                            LoadingDialog.dismissLoading();
                            if (!store.isAvailable()) {
                                AlertUtils.showMessage(OrderDetailActivity.this, getString(R.string.storeTempClosed));
                            } else {
                                AlertUtils.showMessage(OrderDetailActivity.this, getString(R.string.storeNoOrderAhead));
                            }
                        }

                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                // Only failures are handled here, because on success the posted callback has
                // already taken charge of the loading dialog.
                if (exception != null) {
                    LoadingDialog.dismissLoading();
                    AppUtils.showError(OrderDetailActivity.this, exception);
                }
            }
        });
    }

    /**
     * OrderStartDialogs drives the reorder. Its completion always dismisses the loading dialog; on
     * success it opens the basket, logs a "recent" start for a signed-in user, and calls
     * onBackPressed to close this screen.
     */
    private void reorderToBasket() {
        OrderStartDialogs.startRecentOrder(this, order, new OrderStartDialogs.CompletionCallback() {
            @Override
            public void onResult(boolean success) {
                LoadingDialog.dismissLoading();
                if (success) {
                    openBasket();
                    User user = SessionManager.getInstance().getUser();
                    if (user != null) {
                        AnalyticsTracker.getInstance().logStartNewOrderFromStore("recent", order.store.getName(), order.store.getStoreId(), user.getEmailAddress());
                    }
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Opens the basket screen only when BasketManager holds a basket.
     */
    private void openBasket() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            BasketActivity.start(this, basket);
        }
    }

    /**
     * Asks for confirmation, then cancels the order on a TaskRunner task. After success
     * onBackPressed leaves this screen; on failure the error is shown and the screen stays.
     */
    @OnClick
    public void cancelOrder() {
        AlertUtils.showAlert(this, getString(R.string.deleteOrderAlertMessage), null, getString(R.string.confirmationYES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingDialog.showLoading(OrderDetailActivity.this, getString(R.string.deletingingOrder));
                TaskRunner.runDelayed(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        OrderHistoryService.getInstance().cancelOrder(order);
                    }

                }, new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        LoadingDialog.dismissLoading();
                        if (exception != null) {
                            AppUtils.showError(OrderDetailActivity.this, exception);
                        } else {
                            onBackPressed();
                        }
                    }
                });
            }
        }, getString(R.string.confirmationNO), null, true);
    }

    @OnClick
    public void startMakingOrder() {
        confirmStartOrder();
    }

    /**
     * The positive button opens ConfirmOrderTypeActivity with this order; the negative button only
     * dismisses the alert.
     */
    private void confirmStartOrder() {
        AlertUtils.showAlert(this, getString(R.string.startOrderAlertText), null, getString(R.string.startOrderPositiveBtn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openOrderTypeScreen();
                dialog.dismiss();
            }
        }, getString(R.string.startOrderNegativeBtn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    private void openOrderTypeScreen() {
        ConfirmOrderTypeActivity.start(this, order);
    }

    /**
     * setIntent comes first, so code that reads the activity's intent during setupViews sees the
     * new intent and not the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        setupViews();
    }
}
