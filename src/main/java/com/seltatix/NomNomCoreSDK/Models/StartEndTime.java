/*
 * Holds a start and end time for one day, plus links to the previous and next day's entries, so
 * days can form a chain. The Parceler wrapper copies the Dates and follows the day links.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.joda.time.LocalTime;
import org.parceler.Parcel;

@Parcel
public class StartEndTime {

    private Date startTime;
    private Date endTime;

    private StartEndTime prevDay;
    private StartEndTime nextDay;

    public StartEndTime() {

    }

    public StartEndTime(Date startTime, Date endTime) {
        this.setStartTime(startTime);
        this.setEndTime(endTime);
    }

    /**
     * Hours exist only when both times are set; either one missing means no hours.
     */
    public boolean hasHours() {
        return this.startTime != null && this.endTime != null;
    }

    /**
     * Ends before it starts means the span crosses midnight, so 22:00 to 02:00 counts and 09:00 to
     * 17:00 does not.
     */
    public boolean overlapsDay() {
        return this.hasHours() && this.endTime.before(this.startTime);
    }

    /**
     * Compares only the start and end times and ignores the day links; two entries with both times
     * null are equal, and a null argument gives false.
     */
    public boolean equals(StartEndTime o) {
        if (o == null) {
            return false;
        }

        if (this.startTime == null && o.startTime != null) {
            return false;
        }
        if (this.endTime == null && o.endTime != null) {
            return false;
        }
        if (this.startTime != null && !this.startTime.equals(o.startTime)) {
            return false;
        }
        if (this.endTime != null && !this.endTime.equals(o.endTime)) {
            return false;
        }
        return true;
    }

    //  ************ //
    // GETTERS
    // ************ //
    public LocalTime getLocalStartTime() {
        // Keeps only the time-of-day fields of the Date and drops its date part.
        return LocalTime.fromDateFields(this.startTime);
    }

    public LocalTime getLocalEndTime() {
        return LocalTime.fromDateFields(this.endTime);
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date time) {
        this.startTime = time;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date time) {
        this.endTime = time;
    }

    public StartEndTime getPrevDay() {
        return this.prevDay;
    }

    public void setPrevDay(StartEndTime startEndTime) {
        this.prevDay = startEndTime;
    }

    public StartEndTime getNexDay() {
        return this.nextDay;
    }

    public void setNextDay(StartEndTime startEndTime) {
        this.nextDay = startEndTime;
    }
}
