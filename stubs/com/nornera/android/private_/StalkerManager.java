// Stand-in for the SDK's stalker plugin, which reports the stalker fence's events to a server not
// part of this build: it follows the StalkerConfig switch and has its plugin id.
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.location.geofencing.GeofencePlugin;

public final class StalkerManager implements GeofencePlugin
{
    private static StalkerManager sInstance;

    public static synchronized StalkerManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new StalkerManager();
        }
        return sInstance;
    }

    public static boolean isEnabled(Context context)
    {
        return SdkConfigManager.getStalkerConfig(context).isEnabled();
    }

    @Override
    public String getPluginId()
    {
        return "stalker";
    }
}
