/*
 * Shows one contact detail string in a list row. On tap, it hands that text to the recipient
 * listener and then hides the bottom sheet that hosts the list.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

public class ContactDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	TextView detailView;
	GiftCardTransferContactBottomSheet bottomSheet;
	RecipientSelectListener listener;

	public ContactDetailViewHolder(GiftCardTransferContactBottomSheet bottomSheet, RecipientSelectListener listener, View itemView) {
		super(itemView);
		this.bottomSheet = bottomSheet;
		this.listener = listener;
		detailView = (TextView)itemView.findViewById(R.id.contactDetail);
		itemView.setOnClickListener(this);
	}

	public void bindText(String detail) {
		detailView.setText(detail);
	}

	@Override
	public void onClick(View view) {
		// The value passed on is whatever bindText last set. The sheet is hidden only after the
		// listener returns.
		listener.onRecipientSelected(detailView.getText().toString());
		bottomSheet.hide();
	}
}
