/*
 * Answers whether the device can open an insert screen for a new calendar event.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;

import com.nornera.android.profile.DeviceInfo;

/** Whether an app here can take a new calendar event. */
public final class CalendarSupport
{
    private CalendarSupport()
    {
    }

    public static boolean isSupported(Context context)
    {
        // The API level is checked first because CalendarContract only exists from API 14. The &&
        // short-circuits, so older devices never build the intent.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && DeviceInfo.canHandleIntent(context,
                new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI));
    }
}
