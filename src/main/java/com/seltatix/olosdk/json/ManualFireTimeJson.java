/*
 * Holds a requested manual-fire time as separate year, month, day, hour and minute parts and
 * serializes it to a JSON object with lowercase keys.
 */
package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualFireTimeJson {


    public boolean manualFire;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public ManualFireTimeJson(boolean isManualFire, int year, int month, int day, int hour, int minute) {
        this.manualFire = isManualFire;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject manualFireTimeJson = new JSONObject();
        // The flag goes under ismanualfire, and each part is written exactly as given, with no
        // range or calendar check, so the month convention is the caller's to match.
        manualFireTimeJson.put("ismanualfire", manualFire);
        manualFireTimeJson.put("year", year);
        manualFireTimeJson.put("month", month);
        manualFireTimeJson.put("day", day);
        manualFireTimeJson.put("hour", hour);
        manualFireTimeJson.put("minute", minute);
        return manualFireTimeJson;
    }


}
