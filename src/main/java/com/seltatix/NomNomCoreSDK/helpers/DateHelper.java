package com.seltatix.NomNomCoreSDK.helpers;

public class DateHelper {

    /**
     * The full weekday name for a short English name: "Tue" gives "Tuesday".
     */
    public static String getDayName(String shortDayName) {
        // A name that matches no day comes back unchanged: "Xyz" gives "Xyz".
        return StringUtils.findMatchingDay(shortDayName);
    }
}
