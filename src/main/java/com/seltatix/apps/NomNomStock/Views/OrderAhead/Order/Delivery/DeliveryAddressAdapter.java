/*
 * Shows saved delivery addresses in a RecyclerView and passes row taps, long presses and
 * delete-icon taps to an AddressActionListener, along with the row's position. Each row is
 * inflated from the delivery-address layout and filled by DeliveryAddressViewHolder. The
 * selectionMode flag decides whether the delete icon is visible; setSelectionMode changes it and
 * rebinds every row.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter {
    /**
     * Each callback receives the touched view and the position the row had when it was last bound,
     * so the caller looks up the address in its own list.
     */
    public interface AddressActionListener {
        void onDeleteClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onItemClick(View v, int position);
    }

    /**
     * The list is kept by reference; getItemCount reads its size on each call, so the caller must
     * send a notify call after changing it before rows update.
     */
    List<DeliveryAddress> addresses;
    OrderDeliveryActivity activity;
    AddressActionListener listener;
    private boolean selectionMode = false;

    public DeliveryAddressAdapter(OrderDeliveryActivity activity, AddressActionListener listener, List<DeliveryAddress> addresses){
        this.addresses = addresses;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public DeliveryAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(this.activity).inflate(R.layout.row_delivery_address, parent, false);
        return new DeliveryAddressViewHolder(activity, row);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DeliveryAddressViewHolder addressHolder = (DeliveryAddressViewHolder) holder;
        // Listeners are attached again on every bind because they capture the position; without
        // this, a recycled row would report the position it held before.
        addressHolder.bind(addresses.get(position), selectionMode);
        setListeners(holder, position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }


    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // The whole list is refreshed because every row's delete-icon visibility depends on this
        // flag.
        notifyDataSetChanged();
    }

    private void setListeners(final RecyclerView.ViewHolder holder, final int position){
        NomNomImageView deleteButton = (NomNomImageView) holder.itemView.findViewById(R.id.delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(v, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                // Returning true consumes the long press, so the row's ordinary click listener
                // does not also fire.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
