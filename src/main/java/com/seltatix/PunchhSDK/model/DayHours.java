/*
 * Holds one day's opening hours as decoded strings and formats them so the start and end can be
 * joined into a range.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;

public class DayHours {

    @SerializedName("day")
    private String day;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("start_time")
    private String startTime;

    public String getDay() {
        return this.day;
    }

    public String getStartTime() {
        // A null start becomes an empty string, so joined text never shows "null". For example,
        // "9:00" plus " - 17:00" gives "9:00 - 17:00", and a null end leaves just "9:00".
        String str = "";
        if (this.startTime == null) {
            return str;
        }
        return this.startTime;
    }

    // Prefixed with a separator so it can follow the start time directly.
    public String getEndTime() {
        String str = "";
        if (this.endTime == null) {
            return str;
        }
        return " - " + this.endTime;
    }
}
