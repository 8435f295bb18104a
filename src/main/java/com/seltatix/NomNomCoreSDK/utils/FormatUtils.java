/*
 * Turns dates and numbers into display strings and back. formatDate picks a SimpleDateFormat
 * pattern for each DateFormatStyle and can rewrite it into 24-hour form. The decimal helpers round
 * half up with US symbols, so the separator is always a dot, and parseNumber strips display
 * characters before parsing. Every method is static and keeps no state.
 */
package com.seltatix.NomNomCoreSDK.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    public enum DateFormatStyle {

        Date,
        DateTime,
        MonthAndDay,
        MonthAndDayAndYear,
        Time,
        MonthDayTime,
        ShortMonthAndDay,
        ShorterMonthAndDay,
        TimeWithSingleDigitHour,
        ShortMonthShortDayFullYear,
        DayTime
    }

    /**
     * Builds a new formatter on each call, using the device's default locale for month names,
     * weekday names and AM/PM text.
     */
    public static SimpleDateFormat createFormat(String format) {
        return new SimpleDateFormat(format);
    }

    public static String formatDate(Date date, DateFormatStyle 	style) {
        return formatDate(date, style, false);
    }

    public static String formatDate(Date date, DateFormatStyle style, boolean is24HourFormat){
        // Stays empty if no case matches, and the check below turns that into an empty result.
        String format = "";
        switch (style) {
            case Date:
                format = "MM/dd/yyyy";
                break;
            case DateTime:
                format = "MM/dd/yyyy, hh:mm a";
                break;
            case MonthAndDay:
                format = "MMMM dd";
                break;
            case MonthAndDayAndYear:
                format = "MMMM dd, yyyy";
                break;
            case Time:
                format = "hh:mm a";
                break;
            case TimeWithSingleDigitHour:
                format = "h:mm a";
                break;
            case MonthDayTime:
                format = "hh:mma - MMM dd, yyyy";
                break;
            case ShortMonthAndDay:
                format = "MMM dd";
                break;
            case ShorterMonthAndDay:
                format = "MM/dd";
                break;
            case ShortMonthShortDayFullYear:
                format = "MMM d, yyyy";
                break;
            case DayTime:
                format = "E, hh:mm a";
                break;
        }

        // A null date also yields an empty string rather than an exception.
        if(date != null && !format.isEmpty()) {
            // In 24-hour mode every lowercase h becomes H. For example "h:mm a" turns into "H:mm",
            // and the AM/PM marker is dropped.
            if(is24HourFormat)
                format = format.replaceAll("h","H").replaceAll("\\s*a","");
            return FormatUtils.createFormat(format).format(date);
        }else{
            return "";
        }
    }

    public static double roundDouble(double value, int roundToPlaces) {
        // Rounds by formatting and then parsing back. For example, roundDouble(1.125, 2) formats
        // to "1.13" and returns 1.13.
        double rounded = Double.parseDouble(formatDecimal(value, roundToPlaces));
        return rounded;
    }

    /**
     * Adds one zero per place, so places 2 gives the pattern "0.00", and HALF_UP turns 1.125 into
     * "1.13". The text is then re-rendered with String.format under Locale.US, so it always has a
     * dot and exactly places fraction digits.
     */
    public static String formatDecimal(double value, int places) {
        String pattern = "0.";
        for(int i = 0; i < places; i++)
            pattern += "0";
        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        String formatted = df.format(value).replaceAll(",","");
        String formatString = "%." + places + "f";
        return String.format(Locale.US, formatString, Double.parseDouble(formatted));
    }

    /**
     * Removes every character other than digits, '.', '-' and '?'. For example, "$1,234.50"
     * becomes "1234.50" and returns 1234.5. Null or empty input returns 0. If no digits remain,
     * Double.parseDouble throws NumberFormatException.
     */
    public static double parseNumber(String formattedValue) {
        if(formattedValue != null && !formattedValue.isEmpty())
            return Double.parseDouble(formattedValue.replaceAll("[^-?.0-9]+",""));
        else
            return 0;
    }

    /**
     * The '#' pattern drops trailing zeros, so 2.50 formats as "2.5". A value of 1.125 rounds half
     * up to "1.13" and comes back as 1.13.
     */
    public static double roundToTwoDecimals(double value) {
        DecimalFormat df = new DecimalFormat("#.##",new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(df.format(value));
    }

    /**
     * Returns 0 for a null date, so a missing date cannot be told apart from the epoch itself.
     */
    public static long toEpochMillis(Date date){
        long result = 0;
        if(date != null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            result = cal.getTimeInMillis();
        }
        return result;
    }

}
