package com.nornera.android.location.geofencing;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The geofence plugins the GEOFENCING module runs, by plugin id.
 */
public final class GeofenceManager
{
    private static final Map<String, GeofencePlugin> plugins = new HashMap<>();

    private GeofenceManager()
    {
    }

    public static synchronized void initialize(Context context)
    {
        plugins.clear();
    }

    public static synchronized void registerPlugins(Context context, HashMap<String, GeofencePlugin> newPlugins)
    {
        plugins.putAll(newPlugins);
    }
}
