/*
 * Returns the current Unix time in whole seconds, truncating milliseconds; the UTC zone does not
 * change the value.
 */
package com.seltatix.apps.NomNomStock.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils
{
    public static long currentUtcSeconds() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return cal.getTimeInMillis() / 1000;
    }
}
