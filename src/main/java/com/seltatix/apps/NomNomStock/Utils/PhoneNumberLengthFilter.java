/*
 * Input filter for phone fields that rejects typed spaces, parentheses and dashes, and blocks any
 * edit whose separator-free length would fall outside 0 to maxLength.
 */
package com.seltatix.apps.NomNomStock.Utils;

import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the length of phone number input and rejects separator characters
 */
public class PhoneNumberLengthFilter implements InputFilter
{
    private int maxLength;
    private int minLength = 0;
    
    public PhoneNumberLengthFilter(int maxLength)
    {
        this.maxLength = maxLength;
    }

    /**
     * Inclusive range check that accepts the bounds in either order; when min equals max, only
     * that exact value passes.
     */
    private boolean isInRange(int min, int max, int value)
    {
        boolean inRange = false;
        if(max > min)
        {
            if((value >= min) && (value <= max))
            {
                inRange = true;
            }
        }
        else
        {
            if((value >= max) && (value <= min))
            {
                inRange = true;
            }
        }
        return inRange;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The length is judged on the whole old text plus the new source, both stripped of
        // separators; for dest "555-12" and source "3" the result is "555123", length 6.
        String newVal = PhoneNumberUtils.stripSeparators(source.toString());
        String oldVal = PhoneNumberUtils.stripSeparators(dest.toString());
        String result = oldVal + newVal;

        //In case of filtering
        if(newVal.equals(oldVal))
        {
            result = newVal;
        }

        //Skip spaces, braces and dashes
        if (end - 1 >= 0)
        {
            // Only the last character of source is checked; on a pure deletion end is 0, so this
            // check is skipped.
            char lastChar = source.charAt(end - 1);
            if(Character.isWhitespace(lastChar) || (lastChar == '(') || (lastChar == ')') || (lastChar == '-'))
            {
                return "";
            }
        }


        //Accept the input while the resulting length stays within range
        if (isInRange(minLength, maxLength, result.length())) return null;

        // Returning "" cancels the edit, whereas null keeps the source as typed.
        return "";
    }
}
