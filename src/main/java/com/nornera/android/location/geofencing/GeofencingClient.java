/*
 * Runs a per-fence state machine on every location update, turning containment tests into enter,
 * exit and dwell transitions for the listener under each fence's tag. enteredAt holds the fences
 * the device is in, outside holds those it is out of, and dwelled holds those already reported as
 * dwell. A fence in neither enteredAt nor outside hasn't been evaluated yet; that is where its
 * initial trigger applies. Every method touching this state is synchronized, so updates and
 * add/remove calls never interleave.
 */
package com.nornera.android.location.geofencing;

import android.location.Location;

import com.nornera.android.location.LocationContext;
import com.nornera.android.private_.LocationUpdateListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the SDK's geofences and checks them against each location fix, telling the listener
 * registered under a fence's tag of its enter (1), exit (2) and dwell (4) transitions.
 */
public class GeofencingClient implements LocationUpdateListener
{
    public static final int ENTER = 1;
    public static final int EXIT = 2;
    public static final int DWELL = 4;

    private final LocationContext locationContext;
    private final Map<String, SimpleGeofence> geofences = new HashMap<>();
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, GeofencingListener> listeners = new HashMap<>();
    /**
     * Fix time at which the device was last seen entering each fence it is inside.
     */
    private final Map<String, Long> enteredAt = new HashMap<>();
    private final Set<String> outside = new HashSet<>();
    private final Set<String> dwelled = new HashSet<>();

    public GeofencingClient(LocationContext locationContext)
    {
        this.locationContext = locationContext;
    }

    public synchronized void addGeofences(Iterable<SimpleGeofence> newGeofences, String tag,
            GeofencingListener listener, boolean notifyResult)
    {
        for (SimpleGeofence geofence : newGeofences)
        {
            // Clearing the id first means a fence re-added under the same id starts over with no
            // state, so its initial trigger applies again.
            forget(geofence.getId());
            geofences.put(geofence.getId(), geofence);
            tags.put(geofence.getId(), tag);
        }
        locationContext.getLocationProvider().addLocationListener(this);
        if (notifyResult)
        {
            // The result is always success; listener is dereferenced only when notifyResult is
            // true.
            listener.onResult(new Result(true));
        }
    }

    public synchronized void removeGeofences(Iterable<SimpleGeofence> oldGeofences, String tag,
            GeofencingListener listener, boolean notifyResult)
    {
        for (SimpleGeofence geofence : oldGeofences)
        {
            forget(geofence.getId());
        }
        // The client stays subscribed while any fence remains, whatever its tag.
        if (geofences.isEmpty())
        {
            locationContext.getLocationProvider().removeLocationListener(this);
        }
        if (notifyResult)
        {
            listener.onResult(new Result(true));
        }
    }

    public synchronized void registerListener(GeofencingListener listener, String tag)
    {
        listeners.put(tag, listener);
    }

    public synchronized void unregisterListener(String tag)
    {
        listeners.remove(tag);
    }

    private void forget(String id)
    {
        geofences.remove(id);
        tags.remove(id);
        enteredAt.remove(id);
        outside.remove(id);
        dwelled.remove(id);
    }

    @Override
    public synchronized void onLocationUpdate(Location location, Long time)
    {
        for (SimpleGeofence geofence : geofences.values())
        {
            String id = geofence.getId();
            boolean inside = GeofenceUtils.contains(geofence, location.getLatitude(), location.getLongitude());
            // first is true only on a fence's first evaluation after it is added.
            boolean first = !enteredAt.containsKey(id) && !outside.contains(id);
            int transition = 0;
            if (inside)
            {
                // Entry starts the dwell clock at this fix's time. On a first evaluation, ENTER is
                // set only if the initial trigger has the ENTER bit; later entries always set it.
                if (!enteredAt.containsKey(id))
                {
                    enteredAt.put(id, time);
                    outside.remove(id);
                    if (!first || (geofence.getInitialTrigger() & ENTER) != 0)
                    {
                        transition = ENTER;
                    }
                } else if (!dwelled.contains(id) && time - enteredAt.get(id) >= geofence.getLoiteringDelay())
                {
                    // Dwell fires once per stay, at the first fix whose time is at least
                    // loiteringDelay past entry: entered at 1000 with a delay of 30000, it fires
                    // at the first fix at 31000 or later. This happens even if the entry itself
                    // was suppressed by the initial trigger.
                    dwelled.add(id);
                    transition = DWELL;
                }
            } else if (!outside.contains(id))
            {
                // Leaving resets entry and dwell state, so the next entry starts a new stay; on a
                // first evaluation, EXIT needs the initial trigger's EXIT bit.
                outside.add(id);
                enteredAt.remove(id);
                dwelled.remove(id);
                if (!first || (geofence.getInitialTrigger() & EXIT) != 0)
                {
                    transition = EXIT;
                }
            }
            // A transition not in transitionTypes, or with no listener under the tag, is dropped,
            // but the state above has already moved on.
            GeofencingListener listener = listeners.get(tags.get(id));
            if (transition != 0 && (geofence.getTransitionTypes() & transition) != 0 && listener != null)
            {
                listener.onTransition(new GeofenceTransition(transition, location));
            }
        }
    }

    public static final class Result
    {
        private final boolean success;

        Result(boolean success)
        {
            this.success = success;
        }

        public boolean isSuccess()
        {
            return success;
        }
    }
}
