package com.nornera.android.private_;

import android.location.Location;

import com.nornera.android.location.geofencing.SimpleGeofence;

public class GeofenceEvent
{
    private final int transition;
    private final Location location;
    private final SimpleGeofence geofence;

    public GeofenceEvent(int transition, Location location, SimpleGeofence geofence)
    {
        this.transition = transition;
        this.location = location;
        this.geofence = geofence;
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
