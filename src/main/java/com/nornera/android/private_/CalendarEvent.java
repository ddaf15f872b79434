/*
 * Read-only holder for a calendar event's times, text fields and optional recurrence; this class
 * has getters and no setters.
 */
package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An MRAID createCalendarEvent event (W3C calendar event fields: summary, transparency, ...).
 */
public class CalendarEvent
{
    private Date start;
    private Date end;
    private String title;
    private String description;
    private String location;
    private String status;
    private String availability;
    private Recurrence recurrence;

    public Date getStart()
    {
        return start;
    }

    public Date getEnd()
    {
        return end;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public String getLocation()
    {
        return location;
    }

    public String getStatus()
    {
        return status;
    }

    public String getAvailability()
    {
        return availability;
    }

    public Recurrence getRecurrence()
    {
        return recurrence;
    }

    /** W3C CalendarRepeatRule: frequency, interval, expires, exceptionDates, daysInWeek (0 = Sunday). */
    public static class Recurrence
    {
        /**
         * Package-private, so classes in this package such as ExcludedDatesFormatter read these
         * fields directly.
         */
        String frequency;
        /**
         * The step between repeats in units of frequency, for example every 2 weeks when frequency
         * is weekly.
         */
        int interval;
        Date expires;
        /**
         * Final and created empty, so this list and daysInWeek are never null; a recurrence with
         * no exceptions has an empty list.
         */
        final List<Date> exceptionDates = new ArrayList<>();
        final List<Integer> daysInWeek = new ArrayList<>();
    }
}
