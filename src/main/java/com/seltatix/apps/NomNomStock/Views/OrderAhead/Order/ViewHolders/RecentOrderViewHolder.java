package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderDetailActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderRecentsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * One recent order row: store, date placed, the first products and a pending mark. The whole row
 * opens the order's detail screen.
 */
public class RecentOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    OrderRecentsFragment fragment;
    TextView storeName;
    TextView orderDate;
    TextView orderProducts;
    TextView pendingOrderTextView;
    RecentOrder order;

    public RecentOrderViewHolder(OrderRecentsFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        storeName = (TextView) itemView.findViewById(R.id.storeName);
        orderDate = (TextView) itemView.findViewById(R.id.orderDate);
        orderProducts = (TextView) itemView.findViewById(R.id.orderProducts);
        pendingOrderTextView = (TextView) itemView.findViewById(R.id.pendingOrderTextView);
        itemView.setOnClickListener(this);
    }

    public void bind(RecentOrder order) {
        // Kept so that a tap opens the order this holder was last bound to. A recycled holder gets
        // its new order here.
        this.order = order;
        // The vendor name comes with the order itself, so it stands in when the store is unknown.
        storeName.setText(order.store != null ? order.store.getName() : order.vendorName);
        orderDate.setText(formatTimePlaced(order.timePlaced));
        orderProducts.setText(order.getProductsDescription());
        // The pending mark is shown or hidden on every bind, so a recycled row never keeps the
        // previous order's state.
        pendingOrderTextView.setVisibility(AppUtils.isPendingFire(order) ? View.VISIBLE : View.GONE);
    }

    /**
     * The placed time reads like "20240115 18:30", as on the detail screen. Text that does not
     * parse is shown as it came.
     */
    private String formatTimePlaced(String timePlaced) {
        if (timePlaced == null) {
            return "";
        }
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe.
        // Parsing uses the device's default time zone and reads from the start of the text,
        // ignoring anything after a match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        try {
            Date date = sdf.parse(timePlaced);
            return FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.ShortMonthShortDayFullYear);
        } catch (ParseException e) {
            // The failure is logged and the row falls back to the raw text below.
            Timber.e(e);
        }
        return timePlaced;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // A detached fragment or a finishing activity starts nothing.
        if (activity == null || activity.isFinishing() || order == null) {
            return;
        }
        OrderDetailActivity.open(activity, order);
    }
}
