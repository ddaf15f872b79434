// Stand-in for the SDK's crowd sourcing collector, whose data goes to a server not part of this
// build: it follows the CROWDSOURCING module switch and, as a geofence plugin, has its id.
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.location.geofencing.GeofencePlugin;

public final class CrowdSourcingManager implements GeofencePlugin
{
    private static CrowdSourcingManager sInstance;

    public static synchronized CrowdSourcingManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new CrowdSourcingManager();
        }
        return sInstance;
    }

    public static boolean isEnabled(Context context)
    {
        return SdkSettings.Module.CROWDSOURCING.isEnabled();
    }

    /**
     * Nothing is collected without the server to send it to.
     */
    public static void start(Context context)
    {
    }

    @Override
    public String getPluginId()
    {
        return "crowd_sourcing";
    }
}
