/*
 * Holds a wanted time as separate year, month, day, hour and minute ints plus a manual flag, taken
 * from a Joda DateTime or from raw values.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BasketTimeWanted {
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public boolean isManualFire;

    /**
     * Defaults to the current time in the default time zone, with the manual flag off.
     */
    public BasketTimeWanted() {
        isManualFire = false;
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        set(now);
    }

    public BasketTimeWanted(org.joda.time.DateTime dateTime) {
        this(dateTime, false);
    }

    public BasketTimeWanted(org.joda.time.DateTime dateTime, boolean isManualFire) {
        this.isManualFire = isManualFire;
        set(dateTime);
    }

    /**
     * Stores the values as given, without any range checks.
     */
    public BasketTimeWanted(boolean isManualFire, int year, int month, int day, int hour, int minute) {
        this.isManualFire = isManualFire;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Month is 1–12 and hour is 0–23, as Joda reports them; for example, 14:05 sets hour to 14 and
     * minute to 5.
     */
    protected void set(org.joda.time.DateTime dateTime) {
        this.year = dateTime.getYear();
        this.month = dateTime.getMonthOfYear();
        this.day = dateTime.getDayOfMonth();
        this.hour = dateTime.getHourOfDay();
        this.minute = dateTime.getMinuteOfHour();
    }
}
