/*
 * Section title row for the transaction history; the inflated root view must itself be a TextView,
 * since the constructor casts it directly.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TransactionSectionViewHolder extends RecyclerView.ViewHolder {
  TextView titleView;
  public TransactionSectionViewHolder(View itemView) {
    super(itemView);
    titleView = (TextView)itemView;
  }

  public void setTitle(String title){
    titleView.setText(title);
  }
}
