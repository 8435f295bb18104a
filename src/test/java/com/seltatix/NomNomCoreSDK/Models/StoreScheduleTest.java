package com.seltatix.NomNomCoreSDK.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.olosdk.json.StoreScheduleJson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When a store counts as open: between today's start and end, not on a day without hours, still
 * open on the previous day's hours that run past midnight, and (in the hours-only mode of
 * StoreManager.enabled) on today's hours past midnight or round the clock. Olo calendar times are
 * read as 24-hour times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreScheduleTest {

    /**
     * A long, so hours * HOUR is computed in long arithmetic and cannot overflow int.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @After
    public void restoreClockAndMode() {
        // Both the Joda clock and StoreManager.enabled are static, so they are reset after every
        // test or they leak into the next.
        DateTimeUtils.setCurrentMillisSystem();
        StoreManager.enabled = false;
    }

    private static Date hoursFromNow(int hours) {
        return new Date(System.currentTimeMillis() + hours * HOUR);
    }

    /** Today's date at the given time of day. */
    private static Date todayAt(int hour) {
        Calendar day = Calendar.getInstance();
        // Keeps today's date and replaces the time of day. Minutes and below are zeroed so that
        // formatted times read like 09:00.
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    private static String dayName(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Locale.US keeps the weekday names in English whatever the default locale is.
        return new SimpleDateFormat("EEEE", Locale.US).format(day.getTime());
    }

    /** Gives the weekday daysFromToday away these hours, the way the SDK fills a schedule. */
    private static void setHours(StoreSchedule schedule, int daysFromToday, Date start, Date end) {
        // Only that one weekday gets hours; every other day of the schedule has none.
        schedule.fillValues(Collections.singletonMap(dayName(daysFromToday), new StartEndTime(start, end)));
    }

    @Test
    public void openOnlyBetweenTodaysStartAndEnd() {
        StoreSchedule openNow = new StoreSchedule();
        // Started an hour ago and ends in an hour, so now falls inside.
        setHours(openNow, 0, hoursFromNow(-1), hoursFromNow(1));
        StoreSchedule opensLater = new StoreSchedule();
        setHours(opensLater, 0, hoursFromNow(1), hoursFromNow(2));

        assertTrue(openNow.isOpenNow());
        assertFalse(opensLater.isOpenNow());
    }

    @Test
    public void aDayWithoutHoursIsClosedAndPointsToTheNextOpenDay() {
        StoreSchedule schedule = new StoreSchedule();
        // Only tomorrow has hours, 09:00 to 17:00; today has none.
        setHours(schedule, 1, todayAt(9), todayAt(17));

        assertFalse(schedule.isOpenNow());
        // Times come out in 12-hour form with AM/PM, and the day is tomorrow's name.
        assertEquals("Open " + dayName(1) + " 09:00 AM - 05:00 PM", schedule.getImmediateStoreOpenTimings());
    }

    @Test
    public void thePreviousDaysHoursPastMidnightKeepTheStoreOpen() {
        // Hours past midnight end before they start (e.g. 22:00 - 02:00), and now is before the end.
        StoreSchedule schedule = new StoreSchedule();
        // Yesterday's hours, with the start after the end. The end is an hour from now, so the
        // store is still open.
        setHours(schedule, -1, hoursFromNow(2), hoursFromNow(1));

        assertTrue(schedule.isOpenNow());
    }

    @Test
    public void hoursOnlyTodaysHoursPastMidnightAreOpenAfterTheStart() {
        StoreManager.enabled = true;
        // Fixes the Joda clock at 23:00 today, after the 22:00 start.
        DateTimeUtils.setCurrentMillisFixed(todayAt(23).getTime());
        StoreSchedule schedule = new StoreSchedule();
        // Ends at 02:00, before its 22:00 start, so the hours run past midnight.
        setHours(schedule, 0, todayAt(22), todayAt(2));

        assertTrue(schedule.isOpenNow());
    }

    @Test
    public void hoursOnlyTheSameStartAndEndAreOpenAllDay() {
        StoreManager.enabled = true;
        // 04:00 is before the 06:00 start, yet an equal start and end mean open round the clock.
        DateTimeUtils.setCurrentMillisFixed(todayAt(4).getTime());
        StoreSchedule schedule = new StoreSchedule();
        setHours(schedule, 0, todayAt(6), todayAt(6));

        assertTrue(schedule.isOpenNow());
    }

    @Test
    public void oloCalendarTimesAreTwentyFourHourTimes() throws Exception {
        // 21:30 is past 12, so it only reads correctly as a 24-hour time, and 12:00 must come back
        // as noon, not midnight.
        StoreScheduleJson calendar = new StoreScheduleJson(new JSONObject("{\"type\":\"business\",\"ranges\":["
                + "{\"weekday\":\"Fri\",\"start\":\"20240105 12:00\",\"end\":\"20240105 21:30\"}]}"));

        StartEndTime friday = calendar.toStoreSchedule(7).getFriday();

        assertEquals(new LocalTime(12, 0), friday.getLocalStartTime());
        assertEquals(new LocalTime(21, 30), friday.getLocalEndTime());
    }
}
