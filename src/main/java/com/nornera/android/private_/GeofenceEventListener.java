/*
 * Receives geofence events; implementations may pass an IOException up to the caller.
 */
package com.nornera.android.private_;

import java.io.IOException;

public interface GeofenceEventListener
{
    void onGeofenceEvent(GeofenceEvent event) throws IOException;
}
