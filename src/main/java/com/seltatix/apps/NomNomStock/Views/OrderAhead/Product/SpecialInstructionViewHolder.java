/*
 * Row holding the special-instruction text box and, when the activity has a basket product, a
 * remove button. Every edit is copied straight into activity.specialInstructions, and reset pushes
 * that stored value back into the field.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.R;

public class SpecialInstructionViewHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener {
    EditText specialInstruction;
    ProductActivity activity;

    public SpecialInstructionViewHolder(ProductActivity activity, View view) {
        super(view);
        this.activity = activity;

        specialInstruction = view.findViewById(R.id.specialInstruction);
        specialInstruction.addTextChangedListener(this);

        TextView removeFromOrderButton = view.findViewById(R.id.removeFromOrder);
        // The remove button is offered only when getBasketProduct returns a product; otherwise it
        // is hidden and gets no listener.
        if (activity.getBasketProduct() == null) {
            removeFromOrderButton.setVisibility(View.GONE);
        } else {
            ViewStyler.applyStyle(removeFromOrderButton);
            removeFromOrderButton.setOnClickListener(this);
        }
    }

    public void reset() {
        specialInstruction.clearFocus();
        // setText fires afterTextChanged, which writes the same value back into the activity.
        specialInstruction.setText(activity.specialInstructions);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the editable argument. Null text is stored as an
        // empty string.
        Editable editableText = specialInstruction.getText();
        String mSpecialInstructions = (editableText != null) ? editableText.toString() : "";
        activity.specialInstructions = (mSpecialInstructions);
    }

    @Override
    public void onClick(View v) {
        // Removal itself is left to the activity's confirmation flow.
        activity.showRemoveConfirmation();
    }
}
