/*
 * Wraps one preference entry holding a geofence, as JSON, and a radius, as a string, plus an
 * in-memory last location. All methods share the instance lock, so reads and writes from different
 * threads do not interleave. Stored values survive a restart, but the location must be set again
 * in each process.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.location.Location;

import com.nornera.android.location.geofencing.SimpleGeofence;
import com.nornera.android.models.exceptions.InvalidMappingException;
import com.nornera.android.models.util.PrefsKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stalker fence and its radius, kept in the preferences so that they outlive the process,
 * and the last location fix used to place it.
 */
public class GeofenceCache
{
    private static final String KEY_GEOFENCE = "geofence";
    private static final String KEY_RADIUS = "radius";

    private final Prefs.PrefsEntry entry;
    /**
     * Held in memory only and never written to preferences.
     */
    private Location lastLocation;

    public GeofenceCache(Context context)
    {
        entry = Prefs.getInstance(context).getEntry(PrefsKeys.forName("GeofenceCache"));
    }

    public synchronized SimpleGeofence getGeofence()
    {
        String json = entry.getString(KEY_GEOFENCE, null);
        // Nothing has been stored yet, or clear has run.
        if (json == null)
        {
            return null;
        }
        try
        {
            SimpleGeofence geofence = new SimpleGeofence();
            geofence.parseFromJSON(new JSONObject(json));
            return geofence;
        } catch (JSONException | InvalidMappingException e)
        {
            // Stored JSON that cannot be parsed or mapped gives null rather than an exception.
            return null;
        }
    }

    public synchronized void setGeofence(SimpleGeofence geofence)
    {
        try
        {
            entry.putString(KEY_GEOFENCE, geofence.parseToJSON().toString()).commit();
        } catch (InvalidMappingException e)
        {
            // On a mapping failure the whole entry is cleared, which removes the stored radius as
            // well as the old geofence.
            entry.clear();
        }
    }

    public synchronized Float getRadius()
    {
        String radius = entry.getString(KEY_RADIUS, null);
        // Null means no radius has been stored.
        return radius == null ? null : Float.valueOf(radius);
    }

    public synchronized void setRadius(float radius)
    {
        // Stored as text; Float.valueOf in getRadius reads String.valueOf's output back to the
        // same float.
        entry.putString(KEY_RADIUS, String.valueOf(radius)).commit();
    }

    public synchronized Location getLastLocation()
    {
        return lastLocation;
    }

    public synchronized void setLastLocation(Location location)
    {
        lastLocation = location;
    }

    public synchronized void clear()
    {
        // Empties the stored entry and forgets the location, so getGeofence and getRadius return
        // null until set again.
        entry.clear();
        lastLocation = null;
    }
}
