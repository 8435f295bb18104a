/*
 * Placeholder row for a transaction history with no transactions; showEmptyMessage fills its one
 * text view with the empty-history string from resources.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

public class EmptyTransactionViewHolder extends RecyclerView.ViewHolder {
  TextView noTransactionMessage;
  public EmptyTransactionViewHolder(View itemView) {
    super(itemView);
    noTransactionMessage = (TextView) itemView.findViewById(R.id.noTransactionMessage);
  }

  public void showEmptyMessage(){
    String messageString = itemView.getResources().getString(R.string.transactionHistoryEmpty);
    noTransactionMessage.setText(messageString);
  }
}
