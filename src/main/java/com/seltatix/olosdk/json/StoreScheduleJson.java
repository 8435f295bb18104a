/*
 * Parses one store schedule, made of a type, an optional label and a list of time ranges, and
 * converts it to a core StoreSchedule for a given store id. toStoreSchedule turns each range's
 * start and end strings into Dates through parseDate and parseDateWithFormat. It drops any range
 * it cannot use and fills both a flat ordered list and a per-weekday map. Parse failures are
 * logged and give null rather than an exception.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class StoreScheduleJson {
    public String type;
    public com.seltatix.olosdk.json.ScheduleRangeJson[] ranges;
    public String label;

    public StoreScheduleJson(JSONObject data) throws JSONException {
        this.type = data.getString("type");
        // ranges stays null when absent or JSON null, which toStoreSchedule treats as having no
        // ranges.
        if (!data.isNull("ranges")) {
            JSONArray ranges = data.getJSONArray("ranges");
            this.ranges = new com.seltatix.olosdk.json.ScheduleRangeJson[ranges.length()];
            for (int i = 0; i < ranges.length(); i++) {
                JSONObject range = ranges.getJSONObject(i);
                this.ranges[i] = new com.seltatix.olosdk.json.ScheduleRangeJson(range);
            }
        }
        if (!data.isNull("label")) {
            this.label = data.getString("label");
        }
    }

    public StoreSchedule toStoreSchedule(long storeId) {
        StoreSchedule storeSchedule = new StoreSchedule();
        storeSchedule.setStoreId(storeId);
        storeSchedule.label = this.label;
        storeSchedule.type = this.type;

        com.seltatix.olosdk.json.ScheduleRangeJson[] ranges = this.ranges;
        ArrayList<StartEndTime> sched = new ArrayList<>();
        HashMap<String, StartEndTime> schedDays = new HashMap<>();

        if (ranges != null) {
            for (com.seltatix.olosdk.json.ScheduleRangeJson range : ranges) {
                String sDay = range.weekday;
                Date sStart = parseDate(range.start);
                Date sEnd = parseDate(range.end);
                // A range is kept only with a non-empty weekday and two parsed times; otherwise it
                // is left out of both the list and the map.
                if ((sDay != null) && (!sDay.isEmpty()) && (sStart != null) && (sEnd != null)) {
                    StartEndTime startEndTime = new StartEndTime(sStart, sEnd);
                    sched.add(startEndTime);
                    // The map keeps the first range seen for each weekday: with two ranges for the
                    // same weekday, 11:00 to 14:00 and then 17:00 to 21:00, both go into sched but
                    // schedDays holds only 11:00 to 14:00.
                    if (schedDays.get(sDay) == null) schedDays.put(sDay, startEndTime);
                }
            }
        }
        storeSchedule.setSchedule(sched);
        storeSchedule.fillValues(schedDays);
        return storeSchedule;
    }

    /**
     * Tries each pattern in order and returns the first successful parse, or null when none
     * matches; the array holds a single pattern.
     */
    private Date parseDate(String dateToParse) {
        // Define date formats
        String[] dateFormats = {
                "yyyyMMdd HH:mm", // normal use case
        };

        // Attempt to parse the date using the defined formats
        for (String parseFormat : dateFormats) {
            Date dateResponse = parseDateWithFormat(dateToParse, parseFormat);
            if (dateResponse != null) {
                return dateResponse;
            }
        }

        // Return null if no valid date could be parsed
        return null;
    }

    private Date parseDateWithFormat(String inputDateToParse, String parseFormat) {

        try {
            // Olo times are 24-hour ("HH"); the 1-12 field "hh" would read "12:30" as 00:30.
            SimpleDateFormat sdf = new SimpleDateFormat(parseFormat);
            // inputDate takes day,month,year from the parsed value
            Calendar presentTime = Calendar.getInstance();
            // Because the result starts from the current instant and then has its date and time
            // fields overwritten, it is in the device's default time zone; a time part of 17:30
            // yields hour 17, minute 30, second 0 and millisecond 0.
            Calendar inputDate = Calendar.getInstance();
            Date dateVal = sdf.parse(inputDateToParse);
            presentTime.setTime(dateVal);
            if (parseFormat.equals("yyyyMMdd HH:mm")){
                // normal case : retain day,month,year
                inputDate.set(Calendar.YEAR, presentTime.get(Calendar.YEAR));
                inputDate.set(Calendar.MONTH, presentTime.get(Calendar.MONTH));
                inputDate.set(Calendar.DAY_OF_MONTH, presentTime.get(Calendar.DAY_OF_MONTH));
            }
            // set time
            inputDate.set(Calendar.MINUTE,presentTime.get(Calendar.MINUTE));
            inputDate.set(Calendar.HOUR_OF_DAY,presentTime.get(Calendar.HOUR_OF_DAY));

            // set 0 seconds and 0 millis
            inputDate.set(Calendar.SECOND, 0);
            inputDate.set(Calendar.MILLISECOND, 0);
            return inputDate.getTime();
        } catch (Exception e) {
            // Any failure, including a null input or text that does not match the pattern, is
            // logged here and ends in the null return below.
            Timber.e("Invalid date format. May use fallback format: " + e.getMessage());
        }
        return null;
    }
}
