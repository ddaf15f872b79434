/*
 * An immutable pair of a transition code and the fix that showed it; only code in this package can
 * create one, as GeofencingClient does before notifying a listener.
 */
package com.nornera.android.location.geofencing;

import android.location.Location;

/**
 * A fence crossed: 1 enter, 2 exit, 4 dwell, at the fix that showed it.
 */
public class GeofenceTransition
{
    private final int transition;
    private final Location location;

    GeofenceTransition(int transition, Location location)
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
