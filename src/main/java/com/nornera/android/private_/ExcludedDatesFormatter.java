/*
 * Turns a recurrence's exception dates into one comma-separated string.
 */
package com.nornera.android.private_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a recurrence's exception dates as an iCalendar EXDATE list (UTC). */
public final class ExcludedDatesFormatter
{
    private ExcludedDatesFormatter()
    {
    }

    public static String format(CalendarEvent.Recurrence recurrence)
    {
        StringBuilder dates = new StringBuilder();
        for (Date date : recurrence.exceptionDates)
        {
            // A comma goes before every date except the first. Two dates give "A,B", and an empty
            // list gives the empty string.
            dates.append(dates.length() > 0 ? "," : "").append(formatDate(date));
        }
        return dates.toString();
    }

    static String formatDate(Date date)
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Setting UTC makes the literal trailing Z true.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
