package com.stripe.android.b;

import java.util.Calendar;

public class b_2 {

    public static boolean a(String month) {
        if (month == null) {
            return false;
        }

        try {
            int monthInteger = Integer.parseInt(month);

            // Leading zeros are accepted, so "01" and "1" are both month 1, while "00" and "13"
            // are rejected.
            return monthInteger > 0 && monthInteger <= 12;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String[] b(String expiry) {
        String[] monthYear = new String[2];
        // The first two characters are always taken as the month, e.g. "1225" gives {"12", "25"},
        // and "1" gives {"1", ""}.
        if (expiry.length() >= 2) {
            monthYear[0] = expiry.substring(0, 2);
            monthYear[1] = expiry.substring(2);
        } else {
            monthYear[0] = expiry;
            monthYear[1] = "";
        }

        return monthYear;
    }

    /**
     * Expiry Month and Year must not be before the current month, else false.
     *
     * @param expMonth a month value between 1 and 12
     * @param expYear  the expiry year, compared as is with the calendar year
     * @return true if expiry month and year are not before the current month, else false
     */
    public static boolean a(int expMonth, int expYear) {
        return a(expMonth, expYear, Calendar.getInstance());
    }

    /**
     * Expiry Month and Year must not be before the month of `calendar`, else false.
     *
     * @param expMonth a month value between 1 and 12
     * @param expYear  the expiry year, compared as is with the calendar year
     * @param calendar a time to check the expiration date against
     * @return true if expiry month and year are not before the month of `calendar`, else false
     */
    static boolean a(int expMonth, int expYear, Calendar calendar) {

        if (expMonth < 1 || expMonth > 12) return false;

        // The year is not converted here, so a two-digit year such as 25 is less than the current
        // year and fails.
        if (expYear < 0 || expYear > 9980) return false;

        int currentYear = calendar.get(Calendar.YEAR);
        // A later year is valid whatever the month; the month is compared only within the current
        // year.
        if (expYear < currentYear) return false;
        if (expYear > currentYear) return true;

        // Calendar months are 0 - 11, but our validation is 1 - 12
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // A card that expires in the current month still counts as valid.
        return expMonth >= currentMonth;
    }

    /**
     * Convert a 2-digit year to a 4-digit year. Uses a simple heuristic to guess
     * whether a given two-digit year belongs to the previous, current or next century.
     *
     * @param expYear a 2-digit year
     * @return a 4-digit year
     */
    public static int a(int expYear) {
        return a(expYear, Calendar.getInstance());
    }

    /**
     * Convert a 2-digit year to a 4-digit year, using a simple heuristic to guess
     * whether a given two-digit year belongs to the same century as `calendar`,
     * the previous or the next century.
     *
     * @param expYear a 2-digit year
     * @param calendar a time that defines the current century and year to convert
     * @return a 4-digit year
     */
    static int a(int expYear, Calendar calendar) {

        int currentYear = calendar.get(Calendar.YEAR);
        // For 2024 this gives two-digit year 24 and century base 20.
        int currentTwoDigitYear = currentYear % 100;
        int currentCenturyBase = currentYear / 100;

        int century = currentCenturyBase;
        // Within 20 years of a century boundary, the year is moved to the adjacent century;
        // otherwise 2024 with 30 gives 2030.
        if (currentTwoDigitYear > 80 && expYear < 20) {
            // eg. we're in 2095, the year is 2102
            century++;
        } else if (currentTwoDigitYear < 20 && expYear > 80) {
            // eg. we're in 2005, the year is 1987
            century--;
        }

        return century * 100 + expYear;
    }
}
