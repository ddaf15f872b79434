/*
 * Formats timestamps as HH:mm or MM/dd with shared formatters, using the default locale read at
 * class load. Durations in seconds are formatted as HH:MM:SS.
 */
package com.evberia.lite.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormats {
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());

    public static String formatHourMinute(long ts) {
        return hourMinuteFormat.format(new Date(ts));
    }

    public static String formatMonthDay(long ts) {
        return monthDayFormat.format(new Date(ts));
    }

    /**
     * Duration is in seconds. For example, 3725 gives 1 h, 2 min and 5 s, so "01:02:05"; hours of
     * 100 or more are printed in full, as in "100:00:00".
     */
    public static String formatDuration(long duration) {
        long hour = duration / 3600;
        long min = ((duration % 3600) / 60);
        long sec = duration % 60;

        StringBuffer sb = new StringBuffer();
        if (hour < 10)
            sb.append(0).append(hour);
        else
            sb.append(hour);
        sb.append(":");

        if (min < 10)
            sb.append(0).append(min);
        else
            sb.append(min);
        sb.append(":");

        if (sec < 10)
            sb.append(0).append(sec);
        else
            sb.append(sec);

        return sb.toString();
    }
}
