/*
 * Holder for the default section header. The view must itself be a TextView, because the
 * constructor casts it directly.
 */
package com.seltatix.NomNomUISDK.Views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public SectionHeaderViewHolder(View view) {
        super(view);
        titleView = (TextView) view;
    }

}
