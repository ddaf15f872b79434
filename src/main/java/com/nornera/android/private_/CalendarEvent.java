package com.nornera.android.private_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An MRAID createCalendarEvent event (W3C calendar event fields: summary, transparency, ...).
 */
public class CalendarEvent
{
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    private final Date start;
    private final Date end;
    private final String title;
    private final String description;
    private final String location;
    private final String status;
    private final String availability;
    private final Recurrence recurrence;

    public CalendarEvent(JSONObject json) throws JSONException, ParseException
    {
        start = parseDate(json.getString("start"));
        end = json.has("end") ? parseDate(json.getString("end")) : null;
        title = json.optString("summary", null);
        description = json.optString("description", null);
        location = json.optString("location", null);
        status = json.optString("status", null);
        availability = json.optString("transparency", null);
        recurrence = json.has("recurrence") ? new Recurrence(json.getJSONObject("recurrence")) : null;
    }

    static Date parseDate(String value) throws ParseException
    {
        for (String format : DATE_FORMATS)
        {
            try
            {
                return new SimpleDateFormat(format, Locale.US).parse(value);
            }
            catch (ParseException ignored)
            {
            }
        }
        throw new ParseException("Unparseable date: " + value, 0);
    }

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
        final String frequency;
        final int interval;
        final Date expires;
        final List<Date> exceptionDates = new ArrayList<>();
        final List<Integer> daysInWeek = new ArrayList<>();

        Recurrence(JSONObject json) throws JSONException, ParseException
        {
            frequency = json.getString("frequency");
            interval = json.optInt("interval", 0);
            expires = json.has("expires") ? parseDate(json.getString("expires")) : null;
            JSONArray dates = json.optJSONArray("exceptionDates");
            for (int i = 0; dates != null && i < dates.length(); i++)
            {
                exceptionDates.add(parseDate(dates.getString(i)));
            }
            JSONArray days = json.optJSONArray("daysInWeek");
            for (int i = 0; days != null && i < days.length(); i++)
            {
                daysInWeek.add(days.getInt(i));
            }
        }
    }
}
