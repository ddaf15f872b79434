/*
 * Stateless helpers: one reads the ANDROID_ID setting, and the other asks the package manager
 * whether any activity resolves an intent.
 */
package com.nornera.android.profile;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class DeviceInfo
{
    private DeviceInfo()
    {
    }

    /**
     * The device's Android id, or null when the device has none.
     */
    public static String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean canHandleIntent(Context context, Intent intent)
    {
        // With flags 0 the intent is matched as given, and an empty result list gives false.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
