/*
 * Holds the row view for an add-card entry in a RecyclerView. It sets the addCardText label once,
 * at construction, and keeps a reference to the given Activity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class AddCardViewHolder extends RecyclerView.ViewHolder {

	Activity activity;

	/**
	 * The label is written straight into addCardText.
	 */
	public AddCardViewHolder(Activity activity, View view, String label){
		super(view);
		this.activity = activity;
		((NomNomTextView)view.findViewById(R.id.addCardText)).setText(label);
	}
}
