/*
 * Holds a store's opening hours both as an ordered list of StartEndTime periods and as one
 * StartEndTime per weekday, and answers open-or-closed questions and display strings from them.
 * Weekday lookups go through getStoreScheduleForDate, which maps a date's short US weekday name to
 * the matching field and links the previous day's entry through setPrevDay, so hours that run past
 * midnight can be honoured. isOpenNow picks between full Date comparison and time-of-day-only
 * comparison according to StoreManager.enabled. The timing-string methods chain these checks to
 * choose today, tomorrow or a later day. Parceler's @Parcel lets StoreSchedule$$Parcelable copy
 * the fields.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import logging.log.Logger;
import org.joda.time.LocalTime;
import org.parceler.Parcel;

@Parcel
public class StoreSchedule {
    /**
     * 1000 ms times 60 gives 60,000 ms per minute.
     */
    public static final int MinutesInMillis=(1000*60);  //To get millis from minutes
    /**
     * isASAPTimeValid and isClosingSoon read index 0 of this list as the current period; it is
     * null until set.
     */
    ArrayList<StartEndTime> mSchedule;

    private long storeId;
    public String label;
    public String type;

    private StartEndTime monday;
    private StartEndTime tuesday;
    private StartEndTime wednesday;
    private StartEndTime thursday;
    private StartEndTime friday;
    private StartEndTime saturday;
    private StartEndTime sunday;

    public String getStoreOpenStatus()
    {
        return isOpenNow() ? "Open Now" : "Closed Now";
    }

    public String getStoreOpenStatusAlternative()
    {
        return isOpenNow() ? "Open today" : "Closed Now.";
    }

    /**
     * Walks the list in order and returns the first entry that has hours and ends after now, or
     * null when the list is null or nothing matches.
     */
    public StartEndTime getNextAvailableDay()
    {
        StartEndTime availableDay = null;
        if(this.mSchedule != null)
        {
            Date date = new Date();
            for (int i = 0; i < this.mSchedule.size() ; i++)
            {
                StartEndTime current = this.mSchedule.get(i);
                if( current.hasHours() && current.getEndTime().after(date))
                {
                    availableDay = current;
                    break;
                }
            }
        }
        return availableDay;
    }

    public String getCurrentDayName()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public boolean isASAPTimeValid(Date asap)
    {
        // False when closed or when the list is empty; otherwise true only if the first period
        // ends after the given time.
        return (!this.isOpenNow() || this.mSchedule.isEmpty()) ? false : this.mSchedule.get(0).getEndTime().after(asap);
    }
    public boolean isClosingSoon(int plus)
    {
        Date asap = new Date();
        if(!isOpenNow() || this.mSchedule.isEmpty() ) return false;
        // Example: at 10:00 with plus 15, the limit is 10:15, so a first period ending 10:10 gives
        // true and one ending 10:30 gives false.
        return this.mSchedule.get(0).getEndTime().before(new Date(asap.getTime() + ( plus*MinutesInMillis)));
    }


    public boolean hasSchedule()
    {
        return mSchedule.size() > 0;
    }

    public StartEndTime getTodayHours()
    {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        return getStoreScheduleForDate(currentDate);
    }

    private StartEndTime getTomorrowHours()
    {
        Calendar calendar = Calendar.getInstance();
        // Adding one day to DAY_OF_MONTH rolls over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date nextDate = calendar.getTime();
        return getStoreScheduleForDate(nextDate);
    }

    /**
     * Scans days 2 through 6 from today, five days in all, and returns the first one with hours.
     * The returned Date carries the current time of day; it is null if none of those days has
     * hours.
     */
    private Date checkForNextOpenDay()
    {
        int daysCount = 7;
        Date openDate = null;
        for (int i = 2; i < daysCount; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            Date nextDate = calendar.getTime();
            StartEndTime nextDateSchedule = getStoreScheduleForDate(nextDate);
            if(nextDateSchedule != null && nextDateSchedule.hasHours()) {
                openDate = nextDate;
                break;
            }
        }
        return openDate;
    }

    public boolean willOpenToday()
    {
        StartEndTime todaySchedule = this.getTodayHours();
        if(todaySchedule != null && todaySchedule.hasHours())
        {
            // Compares time of day only, so the start time's stored date plays no part.
            return LocalTime.now().isBefore(todaySchedule.getLocalStartTime());
        }
        return false;
    }

    public boolean isOpenNow() {
        if(StoreManager.enabled)
        {
            return  isOpenNowHoursOnly();
        }
        boolean fTestOpen = false;
        StartEndTime todaySchedule = this.getTodayHours();
        if(todaySchedule != null )
        {
            Date currentDate = new Date();
            StartEndTime prevDaySchedule = todaySchedule.getPrevDay();
            // Hours from yesterday that run past midnight count first: before their end time, the
            // store is open whatever today's hours say.
            if(prevDaySchedule != null && prevDaySchedule.overlapsDay())
            {
                if (currentDate.before(prevDaySchedule.getEndTime()))
                    return true;
            }
            if( todaySchedule.hasHours())
            {
                // Both bounds are strict, so exactly at the start or end instant the store counts
                // as closed.
                fTestOpen = currentDate.after(todaySchedule.getStartTime()) && currentDate.before(todaySchedule.getEndTime());
            }
        }
        return fTestOpen;
    }
    /**
     * Same decision as isOpenNow, but on LocalTime values, so only the hour and minute matter.
     */
    public boolean isOpenNowHoursOnly()
    {
        boolean fTestOpen = false;
        StartEndTime todaySchedule = this.getTodayHours();
        if(todaySchedule != null )
                {
                LocalTime localDate = LocalTime.now();
                StartEndTime prevDaySchedule = todaySchedule.getPrevDay();
                if(prevDaySchedule != null && prevDaySchedule.overlapsDay())
                {
                if (localDate.isBefore(prevDaySchedule.getLocalEndTime()))
                    return true;
                }
            if (todaySchedule.hasHours())
            {
                LocalTime start = todaySchedule.getLocalStartTime();
                LocalTime end = todaySchedule.getLocalEndTime();
                // End before start means the hours cross midnight. Example: 18:00-02:00 at 23:00
                // is after 18:00, so open. At 01:00 this gives false, so being open then rests on
                // the previous-day check above.
                if (end.isBefore(start))
                {
                    return localDate.isAfter(start);
                }
                else if (end.isEqual(start))
                {
                    // Equal start and end, such as 00:00-00:00, counts as open at any time.
                    return true;
                }
                else fTestOpen = localDate.isAfter(start) && localDate.isBefore(end);
            }
        }
        return fTestOpen;
    }

    private boolean isOpenTomorrow()
    {
        StartEndTime tomorrowSchedule = getTomorrowHours();
        return tomorrowSchedule != null && tomorrowSchedule.hasHours();
    }

    private StartEndTime getStoreScheduleForDate(Date date)
    {
        // Locale.US keeps the names fixed as Mon through Sun on any device locale, which the case
        // labels rely on.
        String day = new SimpleDateFormat("EEE", Locale.US).format(date);
        StartEndTime schedule = null;
        StartEndTime prevDaySchedule = null;
        switch (day)
        {
            case "Mon":
                schedule = getMonday();
                prevDaySchedule=getSunday();
                break;
            case "Tue":
                schedule = getTuesday();
                prevDaySchedule=getMonday();
                break;
            case "Wed":
                schedule = getWednesday();
                prevDaySchedule =getTuesday();
                break;
            case "Thu":
                schedule = getThursday();
                prevDaySchedule=getWednesday();
                break;
            case "Fri":
                schedule = getFriday();
                prevDaySchedule=getThursday();
                break;
            case "Sat":
                schedule = getSaturday();
                prevDaySchedule=getFriday();
                break;
            case "Sun":
                schedule = getSunday();
                prevDaySchedule=getSaturday();
                break;
        }
        if(null == schedule)
            schedule = new StartEndTime(null,null);
        // This sets the link on the stored weekday object itself, so it stays on that shared
        // instance after the call.
        schedule.setPrevDay(prevDaySchedule);
        return schedule;
    }

    public Map<String, StartEndTime> getOrderAheadSchedule(String format)
    {
        LinkedHashMap<String, StartEndTime> map = new LinkedHashMap<>();
        // Entries whose start times format to the same key overwrite earlier ones. Example: with
        // "EEEE", two Monday periods leave one "Monday" key holding the later period.
        // LinkedHashMap keeps the list's order.
        SimpleDateFormat ft = new SimpleDateFormat(format);

        for (StartEndTime schedule : this.mSchedule)
        {
            String startDate = ft.format(schedule.getStartTime());
            map.put(startDate, schedule);
        }
        return map;
    }

    /**
     * Tries each format from StoreManager in its given order; the first successful parse wins, and
     * null comes back if none parse.
     */
    public static Date convertToDate(String dateString) {
        Date date = null;
        StoreManager config = StoreManager.getInstance();
        String[] TIME_FORMATS = config.getTimeFormats();
        for (String currentFormat : TIME_FORMATS) {
            date = getFormattedDate(dateString, currentFormat);
            if (date != null)
                break;
        }
        return date;
    }

    private static Date getFormattedDate(String dateString, String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Calendar inputCal = Calendar.getInstance();
            Calendar currentCal = Calendar.getInstance();
            Date inputDate = formatter.parse(dateString);
            inputCal.setTime(inputDate);
            // Example: "14:30" with "HH:mm" yields today at 14:30:00.000, because only hour and
            // minute are copied onto today's calendar.
            if (format.equals("yyyyMMdd hh:mm") || format.equals("yyyyMMdd HH:mm")) {//Formats with a date part keep the parsed date, others keep today's date
                currentCal.set(Calendar.YEAR, inputCal.get(Calendar.YEAR));
                currentCal.set(Calendar.MONTH, inputCal.get(Calendar.MONTH));
                currentCal.set(Calendar.DATE, inputCal.get(Calendar.DATE));
            }
            currentCal.set(Calendar.MINUTE, inputCal.get(Calendar.MINUTE));
            currentCal.set(Calendar.HOUR_OF_DAY, inputCal.get(Calendar.HOUR_OF_DAY));
            currentCal.set(Calendar.SECOND, 0);
            currentCal.set(Calendar.MILLISECOND, 0);
            return currentCal.getTime();
        } catch (Exception e) {
            // Any parse failure is logged and turned into null, so convertToDate can move on to
            // the next format.
            Logger.log("Invalid date format. May use fallback format: " + e.getMessage());
            return null;
        }
    }

    /**
     * Keys are lower-cased and matched by substring, tried in the order mon, tue, wed, thu, fri,
     * sat, sun. Example: "Monday" contains "mon" and goes to Monday. A slot that is already set is
     * left as is, so the first matching entry in map order wins.
     */
    public void fillValues(Map<String, StartEndTime> scheduleList)
    {
        for(Map.Entry<String,StartEndTime> entry : scheduleList.entrySet())
        {
            String key = entry.getKey().toLowerCase();

            if(key.contains("mon") && monday == null)
            {
                setMonday(entry.getValue());
            }
            else if(key.contains("tue") && tuesday == null)
            {
                setTuesday(entry.getValue());
            }
            else if(key.contains("wed") && wednesday == null)
            {
                setWednesday(entry.getValue());
            }
            else if(key.contains("thu") && thursday == null)
            {
                setThursday(entry.getValue());
            }
            else if(key.contains("fri") && friday == null)
            {
                setFriday(entry.getValue());
            }
            else if(key.contains("sat") && saturday == null)
            {
                setSaturday(entry.getValue());
            }
            else if(key.contains("sun") && sunday == null)
            {
                setSunday(entry.getValue());
            }
        }
    }

    public String getImmediateStoreOpenTimings()
    {
        String day = "";
        StartEndTime schedule = null;
        // Prefers today if open now or opening later today, then tomorrow, then the first day two
        // to six days ahead. It returns "" if none of these has hours.
        if(isOpenNow() || willOpenToday())
        {
            day = getCurrentDayName();
            schedule = getTodayHours();
        }
        else if(isOpenTomorrow())
        {
            day = getTomorrowDayName();
            schedule = getTomorrowHours();
        }
        else
        {
            Date openDate = checkForNextOpenDay();
            if(openDate != null)
            {
                day = getDayName(openDate);
                schedule = getStoreScheduleForDate(openDate);
            }
        }
        if(!day.isEmpty() && schedule != null)
        {
            // Result looks like "Open <weekday> <start> - <end>", with the full English weekday
            // name.
            return  "Open " + day + " " + FormatUtils.formatDate(schedule.getStartTime(), FormatUtils.DateFormatStyle.Time) + " - " + FormatUtils.formatDate(schedule.getEndTime(), FormatUtils.DateFormatStyle.Time);
        }
        else if(!day.isEmpty())
        {
            return "Opens on " + day;
        }
        return "";
    }

    public String getImmediateStoreOpenTimingsTwentyFourHourFormat()
    {
        String day = "";
        StartEndTime schedule = null;
        // Same as getImmediateStoreOpenTimings, except there is no search past tomorrow.
        if(isOpenNow() || willOpenToday())
        {
            day = getCurrentDayName();
            schedule = getTodayHours();
        }
        else if(isOpenTomorrow())
        {
            day = getTomorrowDayName();
            schedule = getTomorrowHours();
        }
        if(!day.isEmpty() && schedule != null)
        {
            // Passes true as formatDate's extra argument.
            return  "Open " + day + " " + FormatUtils.formatDate(schedule.getStartTime(), FormatUtils.DateFormatStyle.Time,true) + " - " + FormatUtils.formatDate(schedule.getEndTime(), FormatUtils.DateFormatStyle.Time,true);
        }
        return "";
    }


    public String getImmediateStoreOpenTimingsAlternative()
    {
        return getImmediateStoreOpenTimingsAlternative("");
    }
    /**
     * When open or opening today, the leadin is prefixed to today's hours. Otherwise the next list
     * entry with remaining hours is shown as "Opens <weekday> " followed by its times. Returns ""
     * when there is no such entry.
     */
    public String getImmediateStoreOpenTimingsAlternative(String leadin)
    {
        String day = "";
        StartEndTime schedule = null;
        if(isOpenNow() || willOpenToday())
        {
            schedule = getTodayHours();
            day=leadin;
        }
        else
        {
            schedule = getNextAvailableDay();
            if(schedule != null)
                day = "Opens " +  getDayName(schedule) + " ";
        }
        if(schedule != null)
            return day + FormatUtils.formatDate(schedule.getStartTime(), FormatUtils.DateFormatStyle.Time) + " - " + FormatUtils.formatDate(schedule.getEndTime(), FormatUtils.DateFormatStyle.Time);
        return "";
    }



    private String getDayName(Date date)
    {
        // Full weekday name in US English, such as "Tuesday".
        return new SimpleDateFormat("EEEE", Locale.US).format(date);
    }

    private String getDayName(StartEndTime schedule)
    {
        // Takes the weekday from the period's start time.
        return new SimpleDateFormat("EEEE", Locale.US).format(schedule.getStartTime());
    }

    private String getTomorrowDayName()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(calendar.getTime());
    }

    private boolean isEmptyString(String source)
    {
        return source == null || source.isEmpty();
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public StartEndTime getMonday() {
        return monday;
    }

    public void setMonday(StartEndTime monday) {
        this.monday = monday;
    }

    public StartEndTime getTuesday() {
        return tuesday;
    }

    public void setTuesday(StartEndTime tuesday) {
        this.tuesday = tuesday;
    }

    public StartEndTime getWednesday() {
        return wednesday;
    }

    public void setWednesday(StartEndTime wednesday) {
        this.wednesday = wednesday;
    }

    public StartEndTime getThursday() {
        return thursday;
    }

    public void setThursday(StartEndTime thursday) {
        this.thursday = thursday;
    }

    public StartEndTime getFriday() {
        return friday;
    }

    public void setFriday(StartEndTime friday) {
        this.friday = friday;
    }

    public StartEndTime getSaturday() {
        return saturday;
    }

    public void setSaturday(StartEndTime saturday) {
        this.saturday = saturday;
    }

    public StartEndTime getSunday() {
        return sunday;
    }

    public void setSunday(StartEndTime sunday) {
        this.sunday = sunday;
    }

    public boolean equals(StoreSchedule obj)
    {
        boolean isEqual = true;

        if(obj == null)
        {
            return true;
        }
        else
        {
            // Compares only the seven weekday slots; the list, store id, label and type are
            // ignored.
            isEqual = isEqual(monday, obj.monday) &&
                    isEqual(tuesday, obj.tuesday) &&
                    isEqual(wednesday, obj.wednesday) &&
                    isEqual(thursday, obj.thursday) &&
                    isEqual(friday, obj.friday) &&
                    isEqual(saturday, obj.saturday) &&
                    isEqual(sunday, obj.sunday);
        }
        return isEqual;
    }

    /**
     * Two nulls are equal and a null against a non-null is unequal; otherwise the result comes
     * from StartEndTime.equals.
     */
    private boolean isEqual(StartEndTime obj1, StartEndTime obj2)
    {
        if(obj1 == null && obj2 == null)
        {
            return true;
        }
        else
        {
            if(obj1 != null)
            {
                return obj1.equals(obj2);
            }
            else
            {
                return false;
            }
        }
    }

    public ArrayList<StartEndTime> getSchedule() {
        return mSchedule;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up here.
     */
    public void setSchedule(ArrayList<StartEndTime> schedule) {
        mSchedule = schedule;
    }
}
