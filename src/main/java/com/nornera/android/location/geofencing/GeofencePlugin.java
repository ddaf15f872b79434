/*
 * Marks a geofence plugin, which identifies itself only by its plugin id.
 */
package com.nornera.android.location.geofencing;

public interface GeofencePlugin
{
    String getPluginId();
}
