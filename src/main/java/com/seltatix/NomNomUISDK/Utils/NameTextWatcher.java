package com.seltatix.NomNomUISDK.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a name field to the characters a name may hold (letters, spaces, hyphens, apostrophes and
 * periods): anything else typed or pasted is removed, and the field's error is cleared on each
 * change.
 */
public class NameTextWatcher implements TextWatcher {

    private final EditText editText;

    public NameTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error is cleared as soon as the user edits, before any later check sets it again.
        editText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing from the end backwards keeps the earlier indexes valid; each delete calls this
        // watcher again, which then finds nothing left to remove.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (!isNameCharacter(s.charAt(i))) {
                // Only one character goes per call; the delete runs this watcher again, which
                // removes the next one, so a paste with several bad characters is cleared over
                // repeated calls.
                s.delete(i, i + 1);
                // Returning stops the loop from reading an Editable that the nested call has
                // already changed.
                return;
            }
        }
    }

    private static boolean isNameCharacter(char c) {
        // isLetter accepts letters of any alphabet, so accented names pass; digits never do.
        return Character.isLetter(c) || c == ' ' || c == '-' || c == '\'' || c == '.';
    }
}
