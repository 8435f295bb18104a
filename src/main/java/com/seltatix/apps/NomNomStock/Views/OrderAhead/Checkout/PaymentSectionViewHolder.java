/*
 * Header row for the payment section. It shows the title and a Remove/Done toggle that flips edit
 * mode and reports every change to the listener, including the reset that bind() performs.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

class PaymentSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView title;
    private final TextView removeButton;

    PaymentSectionAdapter.PaymentSectionListener listener;
    boolean removing = false;

    PaymentSectionViewHolder(View headerView, PaymentSectionAdapter.PaymentSectionListener listener) {
        super(headerView);
        title = headerView.findViewById(R.id.title);
        removeButton = headerView.findViewById(R.id.removeButton);
        removeButton.setOnClickListener(this);
        this.listener = listener;
    }

    /**
     * Every bind resets the toggle to Remove and reports edit mode as off, so rebinding the header
     * ends any edit in progress.
     */
    public void bind(String titleText, boolean hasCards) {
        title.setText(titleText);
        // INVISIBLE rather than GONE keeps the button's space in the layout even when there are no
        // cards.
        removeButton.setVisibility(hasCards ? View.VISIBLE : View.INVISIBLE);
        removing = false;
        updateButton();
    }

    @Override
    public void onClick(View view) {
        // Each tap flips the state, so two taps return to the starting state.
        removing = !removing;
        updateButton();
    }

    private void updateButton() {
        removeButton.setText(removing ? "Done" : "Remove");
        listener.onEditModeChanged(removing);
    }
}
