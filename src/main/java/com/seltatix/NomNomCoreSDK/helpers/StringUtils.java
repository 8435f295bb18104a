package com.seltatix.NomNomCoreSDK.helpers;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class StringUtils {

    /**
     * Puts a space between the words of a camel-case or packed name: "MobileApp" gives
     * "Mobile App", "URLText" gives "URL Text"; other text is left as it is.
     */
    public static String splitCamelCase(String value) {
        if (value == null) {
            return null;
        }
        // The first alternative splits lower-to-upper ("eA"). The second splits an uppercase run
        // before its last letter when a lowercase follows ("LT" in "URLText").
        return value.replaceAll("(?<=[a-z])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
    }

    /**
     * English short weekday names indexed like Calendar.DAY_OF_WEEK, so entry 0 is empty and entry
     * 1 is "Sun".
     */
    public static String[] getShortDayNames() {
        return new DateFormatSymbols(Locale.US).getShortWeekdays();
    }

    /**
     * The full weekday name for a short English name ("Mon" gives "Monday"); the short name itself
     * when it matches no day.
     */
    public static String findMatchingDay(String shortName) {
        String[] shortNames = getShortDayNames();
        // Indexed like the short names, so index i names the same day in both arrays.
        String[] fullNames = new DateFormatSymbols(Locale.US).getWeekdays();
        for (int i = 0; i < shortNames.length; i++) {
            // Entry 0 is empty and skipped, so an empty shortName matches no day and comes back as
            // it is.
            if (!shortNames[i].isEmpty() && shortNames[i].equalsIgnoreCase(shortName)) {
                return fullNames[i];
            }
        }
        return shortName;
    }
}
