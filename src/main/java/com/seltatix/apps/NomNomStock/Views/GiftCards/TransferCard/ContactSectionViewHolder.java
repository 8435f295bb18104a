/*
 * Holds a section header row and sets its contactType text view to the title the adapter supplies
 * for that section.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

public class ContactSectionViewHolder extends RecyclerView.ViewHolder {

	TextView typeView;

	public ContactSectionViewHolder(View itemView) {
		super(itemView);
		typeView = (TextView)itemView.findViewById(R.id.contactType);
	}

	public void bindTitle(String title) {
		typeView.setText(title);
	}
}
