package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.CalendarContract;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentBuilderTest
{
    @Test
    public void createCalendarInsertIntent_carriesTheMraidEvent() throws Exception
    {
        CalendarEvent event = new CalendarEvent(new JSONObject(
                "{\"summary\":\"Sale\",\"location\":\"Shop\",\"transparency\":\"opaque\","
                        + "\"start\":\"2026-12-01T10:00:00+0000\",\"end\":\"2026-12-01T11:30:00+0000\","
                        + "\"recurrence\":{\"frequency\":\"weekly\",\"interval\":2,\"daysInWeek\":[1,3],"
                        + "\"exceptionDates\":[\"2026-12-15T10:00:00+0000\"]}}"));

        Intent intent = IntentBuilder.createCalendarInsertIntent(event);

        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(1796119200000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1796124600000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("Sale", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Shop", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(CalendarContract.Events.AVAILABILITY_BUSY, intent.getIntExtra(CalendarContract.Events.AVAILABILITY, -1));
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE", intent.getStringExtra(CalendarContract.Events.RRULE));
        assertEquals("20261215T100000Z", intent.getStringExtra(CalendarContract.Events.EXDATE));
    }
}
