/*
 * Formats a timestamp relative to now: time of day for today, a yesterday label, or month/day for
 * anything older. The day boundaries are cached local-midnight values.
 */
package com.evberia.lite.util;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class RelativeTime {
    // [0] = start of today, [1] = start of yesterday
    private static final long[] dayBoundaries = new long[]{-1L, -1L};

    private static void updateDayBoundaries() {
        // Runs before each format, so both boundaries move on once a day has passed.
        long currentTimeMillis = System.currentTimeMillis();

        // The boundaries are checked against today's midnight plus one day; until then the stored
        // values are reused without touching Calendar.
        if (dayBoundaries[0] == -1L || currentTimeMillis > (dayBoundaries[0] + TimeUnit.DAYS.toMillis(1))) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimeMillis);

            int curYear = calendar.get(1);
            int curMonth = calendar.get(2);
            int curDay = calendar.get(5);

            // Clearing the calendar and then setting year, month and day gives local midnight of
            // the current day.
            calendar.clear();
            calendar.set(curYear, curMonth, curDay);
            dayBoundaries[0] = calendar.getTimeInMillis();
            dayBoundaries[1] = dayBoundaries[0] - TimeUnit.DAYS.toMillis(1);
        }
    }

    public static String formatRelative(long timeStamp) {
        updateDayBoundaries();

        if (timeStamp == -1L) {
            return null;
        }

        // Both tests are strict, so a timestamp exactly at today's midnight counts as yesterday.
        // For example, at 15:00 a timestamp of 09:30 today gives "09:30".
        if (timeStamp > dayBoundaries[0]) {
            return TimeFormats.formatHourMinute(timeStamp);
        }

        if (timeStamp > dayBoundaries[1]) {
            return MyApplication.getAppContext().getString(R.string.yesterday);
        }

        return TimeFormats.formatMonthDay(timeStamp);
    }
}
