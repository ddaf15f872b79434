/*
 * Static entry points only: the class can't be instantiated, and neither call keeps the context or
 * the plugins map.
 */
package com.nornera.android.location.geofencing;

import android.content.Context;

import java.util.HashMap;

/**
 * Where the GEOFENCING module hands its plugins; nothing in this build runs them, the stalker fence
 * runs in the location engine.
 */
public final class GeofenceManager
{
    private GeofenceManager()
    {
    }

    public static void initialize(Context context)
    {
    }

    public static void registerPlugins(Context context, HashMap<String, GeofencePlugin> newPlugins)
    {
    }
}
