// Stand-in for the SDK's ad notification plugin, which fetches geofenced notification ads from an
// ad server not part of this build: it follows the ADS module switch and has its plugin id.
package com.nornera.android.ads.notification;

import android.content.Context;

import com.nornera.android.location.geofencing.GeofencePlugin;
import com.nornera.android.private_.SdkSettings;

public final class AdNotificationManager implements GeofencePlugin
{
    private static AdNotificationManager sInstance;

    public static synchronized AdNotificationManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new AdNotificationManager();
        }
        return sInstance;
    }

    public static boolean isEnabled(Context context)
    {
        return SdkSettings.Module.ADS.isEnabled();
    }

    @Override
    public String getPluginId()
    {
        return "ad_notification";
    }
}
