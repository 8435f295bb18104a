package com.seltatix.apps.NomNomStock.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats the billing zip field of the card form: a postal code ("K1A0B1") is shown in its two
 * groups of three ("K1A 0B1"); a zip code, all digits, stays as typed ("62629").
 */
public class CardNumberFormatter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The replace below fires this callback again; the text is then already formatted and is
     * left alone.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed first, so an existing or misplaced space is never doubled.
        String raw = s.toString().replace(" ", "");
        // Only text longer than three characters that contains a non-digit gets the space: "K1A0"
        // becomes "K1A 0", while "62629" and "K1A" stay as typed.
        String formatted = raw.length() > 3 && !raw.matches("[0-9]*") ? raw.substring(0, 3) + " " + raw.substring(3) : raw;
        if (!formatted.equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }
}
