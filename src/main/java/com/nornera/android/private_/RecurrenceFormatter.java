/*
 * Appends rule parts in a fixed order: frequency, then interval, end date and weekdays when
 * present.
 */
package com.nornera.android.private_;

import java.util.Locale;

/** Writes a recurrence as an iCalendar RRULE. */
public final class RecurrenceFormatter
{
    /**
     * Indexed by daysInWeek values, 0 for SU through 6 for SA; a value outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private RecurrenceFormatter()
    {
    }

    public static String format(CalendarEvent.Recurrence recurrence)
    {
        StringBuilder rule = new StringBuilder("FREQ=").append(recurrence.frequency.toUpperCase(Locale.US));
        // Zero or negative intervals are left out.
        if (recurrence.interval > 0)
        {
            rule.append(";INTERVAL=").append(recurrence.interval);
        }
        if (recurrence.expires != null)
        {
            rule.append(";UNTIL=").append(ExcludedDatesFormatter.formatDate(recurrence.expires));
        }
        if (!recurrence.daysInWeek.isEmpty())
        {
            rule.append(";BYDAY=");
            for (int i = 0; i < recurrence.daysInWeek.size(); i++)
            {
                // Frequency "weekly", interval 2 and days [1, 3] give
                // FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE.
                rule.append(i > 0 ? "," : "").append(DAYS[recurrence.daysInWeek.get(i)]);
            }
        }
        return rule.toString();
    }
}
