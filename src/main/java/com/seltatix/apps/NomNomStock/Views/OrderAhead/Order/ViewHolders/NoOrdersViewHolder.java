package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

/**
 * Placeholder row for an empty order list; the adapter picks the icon and the message for its tab.
 */
public class NoOrdersViewHolder extends RecyclerView.ViewHolder {

    TextView messageView;
    ImageView iconView;
    Activity activity;

    public NoOrdersViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        messageView = (TextView) itemView.findViewById(R.id.noOrderMessage);
        iconView = (ImageView) itemView.findViewById(R.id.noOrderIcon);
    }

    /**
     * Both arguments are resource ids, a drawable and a string. The icon is set whether or not
     * there is an activity.
     */
    public void setEmptyState(int iconRes, int messageRes) {
        iconView.setImageResource(iconRes);
        // With no activity (fragment detached) the text is still set from the view's own context.
        if (activity != null) {
            messageView.setText(activity.getString(messageRes));
        } else {
            messageView.setText(messageRes);
        }
    }
}
