package com.seltatix.NomNomUISDK.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number field in groups of four digits separated by spaces while the user types,
 * keeping the cursor at the end.
 */
public class CardNumberTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * True while this watcher is rewriting the text itself.
     */
    private boolean formatting;

    public CardNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Setting the grouped text calls this watcher again; that call is skipped.
        if (formatting) {
            return;
        }
        // Example: "41111111" gives "4111 1111", and typed spaces are dropped before regrouping.
        String grouped = GroupingUtils.groupDigits(PhoneUtils.stripNonDigits(s.toString()), " ", 4);
        // Text that is already grouped is left alone, so the cursor does not move.
        if (!grouped.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
            // The cursor moves to the end because replacing the text changed its length.
            editText.setSelection(s.length());
        }
    }
}
