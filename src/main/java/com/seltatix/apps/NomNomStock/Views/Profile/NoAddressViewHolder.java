/*
 * Holder for the fixed placeholder row shown when there are no addresses; it binds nothing.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NoAddressViewHolder extends RecyclerView.ViewHolder{
  public NoAddressViewHolder(View itemView) {
    super(itemView);
  }
}
