/*
 * A plain RecyclerView holder for basket rows that stores the hosting Activity next to the item
 * view.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BasketViewHolder extends RecyclerView.ViewHolder {

    Activity activity;

    public BasketViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

}
