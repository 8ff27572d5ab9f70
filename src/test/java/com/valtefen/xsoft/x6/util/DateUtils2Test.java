/*
 * Checks the list-date and message-time formatters against expected strings built from the current
 * clock with SimpleDateFormat in the default locale, so the expectations follow whatever day the
 * test runs.
 */
package com.valtefen.xsoft.x6.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The dates of the customer lists and the message times.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    /**
     * The day of the year is subtracted on a Calendar, which carries over into earlier years. So
     * 400 days back always lands in a previous year, and the result is then formatted with the
     * given pattern.
     */
    private static String daysAgo(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    @Test
    public void listDateShowsYearOnlyForOldDates() {
        // A full timestamp ten days old is shown as month and day only.
        assertEquals(daysAgo(10, "MM-dd"),
                DateUtils2.formatDateForList(daysAgo(10, "yyyy-MM-dd HH:mm:ss")).toString());
        // A date 400 days old keeps its year.
        assertEquals(daysAgo(400, "yyyy-MM-dd"),
                DateUtils2.formatDateForList(daysAgo(400, "yyyy-MM-dd")).toString());
        // Text that is not a date passes through unchanged, and null gives an empty string.
        assertEquals("next week", DateUtils2.formatDateForList("next week").toString());
        assertEquals("", DateUtils2.formatDateForList(null).toString());
    }

    @Test
    public void messageTimeOfTodayAndOfAnotherYear() {
        Calendar today = Calendar.getInstance();
        // Only hour and minute are set, giving today at 00:05, which should show as a bare time.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("00:05", DateUtils2.formatSmartCalendar(today).toString());

        // Cloning leaves today untouched. One year back, the full date and time are expected.
        Calendar lastYear = (Calendar) today.clone();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(lastYear.getTime()),
                DateUtils2.formatSmartCalendar(lastYear).toString());
    }
}
