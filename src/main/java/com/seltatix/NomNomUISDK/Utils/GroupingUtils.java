package com.seltatix.NomNomUISDK.Utils;

/**
 * Splits a run of characters into fixed-size groups, the way card numbers are shown.
 */
public class GroupingUtils {

    /**
     * Joins groups of groupSize characters with the separator, so "12345678" with " " and 4 gives
     * "1234 5678". The last group may be shorter; null gives an empty string.
     */
    public static String groupDigits(String digits, String separator, int groupSize) {
        if (digits == null) {
            return "";
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Separators go before every group except the first, so none trails; groupSize 0
            // throws ArithmeticException once a second character arrives, and an empty string
            // gives "".
            if (i > 0 && i % groupSize == 0) {
                grouped.append(separator);
            }
            grouped.append(digits.charAt(i));
        }
        return grouped.toString();
    }
}
