/*
 * Shows one pending order on a pager page and lets the user fire or cancel it. newInstance parcels
 * the order into the fragment arguments, and getOrder reads it back from there whenever it is
 * needed, so no field holds the order. onCreateView finds the views, makes this fragment the
 * listener of both buttons and fills the text through bindOrder. onClick sends each button to its
 * own confirmation dialog: going ahead hands the order to ConfirmOrderTypeActivity, and cancelling
 * runs through TaskRunner behind a loading dialog.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import org.parceler.Parcels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * One page of the pending orders pager: the order's store, date and products, with buttons to have
 * the order made now or to cancel it.
 */
public class PendingOrderFragment extends Fragment implements View.OnClickListener {
    TextView storeName;
    TextView orderAddress;
    TextView orderDateTitle;
    TextView orderProducts;
    View startMakingOrder;
    View cancelOrder;

    public static PendingOrderFragment newInstance(RecentOrder order) {
        PendingOrderFragment fragment = new PendingOrderFragment();
        Bundle args = new Bundle();
        // The key must match the one getOrder reads; Parcels.wrap turns the model into something a
        // Bundle can hold, so the order stays with the fragment's arguments.
        args.putParcelable("recentOrder", Parcels.wrap(order));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_order, container, false);
        storeName = (TextView) view.findViewById(R.id.storeName);
        orderAddress = (TextView) view.findViewById(R.id.orderAddress);
        orderDateTitle = (TextView) view.findViewById(R.id.orderDateTitle);
        orderProducts = (TextView) view.findViewById(R.id.orderProducts);
        startMakingOrder = view.findViewById(R.id.startMakingOrder);
        cancelOrder = view.findViewById(R.id.cancelOrder);
        // Both buttons share this fragment as their listener; onClick tells them apart by
        // comparing the tapped view with these fields.
        startMakingOrder.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        // Called only after every view is found, because bindOrder writes to all four text views.
        bindOrder(getOrder());
        return view;
    }

    private RecentOrder getOrder() {
        // Reads the order back from the key newInstance stored it under; nothing keeps it in a
        // field.
        return Parcels.unwrap(getArguments().getParcelable("recentOrder"));
    }

    private void bindOrder(RecentOrder order) {
        if (order.store != null) {
            storeName.setText(order.store.getName());
            // Line breaks in the address become spaces so it reads as one line, e.g. "12 Main
            // St\nSpringfield" shows as "12 Main St Springfield".
            orderAddress.setText(order.store.getAddress().getDescription().replace("\n", " "));
        } else {
            // Without a store the order's own vendor name is shown and the address is left empty.
            storeName.setText(order.vendorName);
            orderAddress.setText("");
        }
        orderDateTitle.setText(formatTimePlaced(order.timePlaced));
        orderProducts.setText(order.getProductsDescription());
    }

    /**
     * The placed time reads like "20240115 18:30", as on the detail screen. Text that does not
     * parse is shown as it came.
     */
    private String formatTimePlaced(String timePlaced) {
        // A missing time gives an empty label instead of passing null to the text view.
        if (timePlaced == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        try {
            Date date = sdf.parse(timePlaced);
            return FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.ShortMonthShortDayFullYear);
        } catch (ParseException e) {
            // The parse failure is only logged; the method still returns a label.
            Timber.e(e);
        }
        return timePlaced;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // A detached page or a finishing activity starts nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (v.equals(startMakingOrder)) {
            confirmStartOrder(activity);
        } else if (v.equals(cancelOrder)) {
            confirmCancelOrder(activity);
        }
    }

    /**
     * The dialog is not cancelable, so the user has to choose one of the two buttons. Going ahead
     * opens the order type screen, where the order is fired.
     */
    private void confirmStartOrder(final FragmentActivity activity) {
        AlertUtils.showAlert(activity, getString(R.string.startOrderAlertText), null, getString(R.string.startOrderPositiveBtn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order is read from the arguments at the moment the user agrees, not when the
                // dialog was built.
                ConfirmOrderTypeActivity.start(activity, getOrder());
                dialog.dismiss();
            }
        }, getString(R.string.startOrderNegativeBtn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * A cancelled order sends OrderCancelled, which closes the pending orders screen, so nothing
     * more is done here on success.
     */
    private void confirmCancelOrder(final FragmentActivity activity) {
        // Read once before the dialog so the background task cancels the same order object the
        // dialog was shown for.
        final RecentOrder order = getOrder();
        AlertUtils.showAlert(activity, getString(R.string.deleteOrderAlertMessage), null, getString(R.string.confirmationYES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog is dismissed in the callback whether the cancel succeeded or
                // failed.
                LoadingDialog.showLoading(activity, getString(R.string.deletingingOrder));
                TaskRunner.runDelayed(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        // Any exception thrown here is handed to onResult below as its argument.
                        OrderHistoryService.getInstance().cancelOrder(order);
                    }
                }, new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        LoadingDialog.dismissLoading();
                        if (exception != null) {
                            AppUtils.showError(activity, exception);
                        }
                    }
                });
            }
        }, getString(R.string.confirmationNO), null, true);
    }
}
