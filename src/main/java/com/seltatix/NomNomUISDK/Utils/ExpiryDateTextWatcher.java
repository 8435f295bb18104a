/*
 * Formats an expiry date field as MM/ while the user types. beforeTextChanged records the old
 * length, and afterTextChanged compares it with the new length to detect deletion. It then pads
 * the month, inserts the slash and moves the cursor to the end.
 */
package com.seltatix.NomNomUISDK.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ExpiryDateTextWatcher implements TextWatcher {

    private EditText editText;
    /**
     * Length of the text before the current edit, read in beforeTextChanged. afterTextChanged
     * relies on that call having run first.
     */
    private int previousLength;

    public ExpiryDateTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any validation error shown on the field is cleared on each edit.
        editText.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = editText.getText().length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean backspacingFlag = false;
        if (previousLength > editText.getText().length()) {
            backspacingFlag = true;
        }

        // While deleting, text that starts with a slash is left alone and the cursor is not moved.
        if (backspacingFlag && s.toString().startsWith("/")) {
            return;
        }

        // Only the first matching branch runs. For example, "a" becomes "01/", "5" becomes "05/"
        // and "1/" becomes "01/". When not deleting, "12" becomes "12/" and "123" becomes "12/3".
        if (s.length() == 1 && !containsDigit(String.valueOf(s.charAt(0)))) {
            editText.setText("01/");
        } else if (s.length() == 1 && !isValidMonthDigit(s.charAt(0))) {
            editText.setText("0" + String.valueOf(s.charAt(0)) + "/");
        } else if (s.length() == 2 && String.valueOf(s.charAt(s.length() - 1)).equals("/")) {
            editText.setText("0" + s);
        } else if (!backspacingFlag && s.length() == 2 && !String.valueOf(s.charAt(s.length() - 1)).equals("/")) {
            editText.setText(editText.getText().toString() + "/");
        } else if (s.length() == 3 && !String.valueOf(s.charAt(s.length() - 1)).equals("/") && !backspacingFlag) {
            s.insert(2, "/");
            editText.setText(String.valueOf(s));
        } else if (s.length() > 3 && !isValidMonthDigit(s.charAt(0))) {
            editText.setText("0" + s);
        }

        // To make cursor stay at end of text field on typing.
        if (!backspacingFlag) {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    private boolean isValidMonthDigit(char digit) {
        // A non-digit counts as 0 and so passes. Only the digits 0 and 1 count as a valid first
        // month digit.
        int n = Character.isDigit(digit) ? Integer.parseInt(String.valueOf(digit)) : 0;
        return n <= 1;
    }

    private boolean containsDigit(String string) {
        return string.matches(".*\\d.*");
    }

}
