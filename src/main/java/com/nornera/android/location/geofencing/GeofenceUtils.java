/*
 * Geometry and equality helpers for SimpleGeofence; contains is what GeofencingClient uses to test
 * each fix against a fence.
 */
package com.nornera.android.location.geofencing;

import android.location.Location;

public final class GeofenceUtils
{
    private GeofenceUtils()
    {
    }

    /**
     * Measures the distance in metres from the fence centre to the point with
     * Location.distanceBetween. A point exactly on the circle counts as inside, e.g. a point 100 m
     * from the centre of a 100 m fence.
     */
    public static boolean contains(SimpleGeofence geofence, double latitude, double longitude)
    {
        float[] distance = new float[1];
        Location.distanceBetween(geofence.getLatitude(), geofence.getLongitude(), latitude, longitude, distance);
        return distance[0] <= geofence.getRadius();
    }

    /**
     * Same id, centre, radius and dwell time; a null fence is never the same.
     */
    public static boolean isSame(SimpleGeofence a, SimpleGeofence b)
    {
        return a != null && b != null
                && a.getId().equals(b.getId())
                && a.getLatitude() == b.getLatitude()
                && a.getLongitude() == b.getLongitude()
                && a.getRadius() == b.getRadius()
                && a.getLoiteringDelay() == b.getLoiteringDelay();
    }
}
