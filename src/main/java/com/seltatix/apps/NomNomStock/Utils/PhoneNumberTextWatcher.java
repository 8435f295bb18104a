package com.seltatix.apps.NomNomStock.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats the input into groups of alphanumeric characters separated by spaces
 */
public class PhoneNumberTextWatcher implements TextWatcher {

   /**
    * The replace below fires this callback again; on that pass the text is already formatted, so
    * the check stops the loop.
    */
   @Override
    public void afterTextChanged(Editable s)
    {
        // Avoid recursively calling ourself when afterTextChanged executes
        if(!isSeparatedFormat(s, 7, 4, ' '))
        {
            // Keeps at most six alphanumerics; any extra typed characters are dropped.
            char[] raw = extractAlphanumerics(s, 6);
            // Example: "abc1234" gives "abc 123", seven characters, so the check above then
            // passes.
            s.replace(0, s.length(), insertSeparators(raw, 3, ' '));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Determines if the input text is properly separated using the given format.
     * @param s text input
     * @param max max length of input
     * @param separatorDistance separator distance
     * @param separatorCharacter separator character
     * @return true if the string is properly formatted
     */
    boolean isSeparatedFormat(Editable s, int max, int separatorDistance, char separatorCharacter)
    {
        boolean valid = s.length() <= max;
        for(int i=0; i<s.length();i++)
        {
            // With distance 4, indexes 3, 7, ... must be the separator and every other index must
            // be alphanumeric.
            if((i>0) && ((i+1)%separatorDistance)==0)
            {
                valid&=(separatorCharacter==s.charAt(i));
            }
            else
            {
                valid&=isAlphanumeric(s.charAt(i));
            }
        }
        return valid;
    }

    /**
     * Inserts the separator after every separatorDistance characters
     * @param raw raw
     * @param separatorDistance sep distance
     * @param separator sep
     * @return formatted string
     */
    String insertSeparators(char[] raw, int separatorDistance, char separator)
    {
        StringBuilder result = new StringBuilder();
        for(int i=0;i<raw.length;i++)
        {
            // Unfilled array slots are '\0' and are skipped, so short input gives no trailing
            // characters.
            if(raw[i]!=0)
            {
                result.append(raw[i]);
                // No separator is added after the last slot; with 6 slots and distance 3, the
                // output is "abc 123", not "abc 123 ".
                if((i>0) && (i<raw.length-1) && ((i+1)%separatorDistance)==0)
                {
                    result.append(separator);
                }
            }
        }
        return result.toString();
    }

    /**
     * Strips out separators
     * @param s text input
     * @param maxSize max size of result
     * @return stripped characters
     */
    char[] extractAlphanumerics(Editable s, int maxSize)
    {
        char[] result = new char[maxSize];
        int position = 0;
        // Stops once maxSize characters are collected, so the array never overflows.
        for(int i=0; i<s.length()&&position<maxSize;i++)
        {
            char current = s.charAt(i);
            if(isAlphanumeric(current)) result[position++] = current;
        }
        return result;
    }

    /**
     * Checks if a character is alphanumeric
     * @param c character
     * @return true if alphanumeric
     */
    boolean isAlphanumeric(char c) { return Character.isDigit(c)||Character.isAlphabetic(c); }

}
