/*
 * Builds ACTION_VIEW intents for images, videos and plain URLs, and an ACTION_INSERT intent that
 * opens a calendar event editor prefilled from a CalendarEvent. The view builders derive a MIME
 * type from the URL's file extension. They add FLAG_ACTIVITY_NEW_TASK when the caller's context is
 * not an Activity, since starting an activity from other contexts requires a new task.
 */
package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public final class IntentBuilder
{
    public static Intent createViewImageIntent(Context context, Uri uri)
    {
        Intent result = new Intent(Intent.ACTION_VIEW);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = buildMimeType("image/*", extension);
        result.setDataAndType(uri, mimeType);
        if(!(context instanceof Activity))
        {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Intent createCalendarInsertIntent(CalendarEvent calendarEvent)
    {
        Intent calIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI);
        // setFlags replaces any existing flags, so the editor always starts in a new task and is
        // kept out of the history stack.
        calIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);

        if(calendarEvent != null)
        {
            // getStart is read without a null check, so any event passed in must have a start
            // date; each of the other fields is optional.
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.getStart().getTime());

            if(calendarEvent.getEnd() != null)
                calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.getEnd().getTime());

            if(calendarEvent.getTitle() != null)
                calIntent.putExtra(CalendarContract.Events.TITLE, calendarEvent.getTitle());

            if(calendarEvent.getDescription() != null)
                calIntent.putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());

            if(calendarEvent.getLocation() != null)
                calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation());

            if(calendarEvent.getStatus()!= null)
                calIntent.putExtra(CalendarContract.Events.STATUS, calendarEvent.getStatus());

            if(calendarEvent.getAvailability() != null)
            {
                // Only the exact string opaque maps to busy; any other value maps to free.
                calIntent.putExtra(CalendarContract.Events.AVAILABILITY, calendarEvent.getAvailability().equals("opaque") ?
                        CalendarContract.Events.AVAILABILITY_BUSY : CalendarContract.Events.AVAILABILITY_FREE);
            }

            if(calendarEvent.getRecurrence() != null)
            {
                // Both the rule and the excluded dates are formatted from the same recurrence
                // object.
                calIntent.putExtra(CalendarContract.Events.RRULE, RecurrenceFormatter.format(calendarEvent.getRecurrence()));
                calIntent.putExtra(CalendarContract.Events.EXDATE,ExcludedDatesFormatter.format(calendarEvent.getRecurrence()));
            }
        }

        return calIntent;
    }

    private static String buildMimeType(String rawFormat, String extension)
    {
        return TextUtils.isEmpty(extension)? rawFormat : rawFormat.replace("*", extension).toLowerCase();
    }

    public static Intent createViewVideoIntent(Context context, String videoUrl)
    {
        Intent result = new Intent(Intent.ACTION_VIEW);
        String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
        String mimeType = buildMimeType("video/*", extension);
        result.setDataAndType(Uri.parse(videoUrl), mimeType);
        if(!(context instanceof Activity))
        {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }

    public static Intent createViewIntent(Context context, String urlString)
    {
        Intent result = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        if(!(context instanceof Activity))
        {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }

}
