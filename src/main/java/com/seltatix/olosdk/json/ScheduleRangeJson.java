/*
 * Holds one schedule range, its start and end strings plus a weekday, all required;
 * StoreScheduleJson later parses start and end into dates.
 */
package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleRangeJson {
    public String start;
    public String end;
    public String weekday;

    public ScheduleRangeJson(JSONObject data) throws JSONException {
        this.start = data.getString("start");
        this.end = data.getString("end");
        this.weekday = data.getString("weekday");
    }
}
