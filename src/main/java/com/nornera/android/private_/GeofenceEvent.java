/*
 * Holds a transition code and the location it was reported at, both fixed at construction.
 */
package com.nornera.android.private_;

import android.location.Location;

import com.nornera.android.location.geofencing.SimpleGeofence;

public class GeofenceEvent
{
    private final int transition;
    private final Location location;

    public GeofenceEvent(int transition, Location location, SimpleGeofence geofence)
    {
        this.transition = transition;
        this.location = location;
    }

    public int getTransition()
    {
        return transition;
    }

    public Location getLocation()
    {
        return location;
    }
}
