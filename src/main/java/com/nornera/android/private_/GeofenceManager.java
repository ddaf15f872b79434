/*
 * Keeps a single moving geofence centred on the device's recent position and rebuilds it as the
 * device moves. Location updates and geofence EXIT or DWELL transitions feed processLocation. That
 * method caches the last fix in GeofenceCache, sizes a radius from speed, dwell time and accuracy,
 * and hands new geofences to replaceGeofence. Removal and addition run on a worker thread, and
 * pendingRemovals lets stop() defer the stopped report until replacements in flight finish.
 * Tracking starts only when the stalker configuration exists and is enabled; otherwise start()
 * schedules a retry 30 seconds later.
 */
package com.nornera.android.private_;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationContext;
import com.nornera.android.location.geofencing.GeofenceTransition;
import com.nornera.android.location.geofencing.GeofenceUtils;
import com.nornera.android.location.geofencing.GeofencingClient;
import com.nornera.android.location.geofencing.GeofencingListener;
import com.nornera.android.location.geofencing.SimpleGeofence;
import com.nornera.android.log.LogTags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GeofenceManager implements LocationComponent, GeofencingListener, LocationUpdateListener,
        Thread.UncaughtExceptionHandler
{

    private static final long UPDATE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private static final String TAG = LogTags.forClass(GeofenceManager.class);

    private final LocationContext locationContext;

    /**
     * Run by the task manager after start() finds tracking disabled; it starts tracking only if
     * the configuration has since been enabled.
     */
    private ScheduledTask periodicUpdate;

    private WorkerThread handler;

    protected final GeofenceCache locationCache;

    private GeofencingClient geofencingClient;

    protected final List<GeofenceEventListener> listeners;

    /**
     * Counts geofence replacements that were posted but have not finished. stop() and the
     * follow-up task in replaceGeofence both read it to decide which of them reports the component
     * as stopped.
     */
    private final AtomicInteger pendingRemovals = new AtomicInteger();

    public GeofenceManager(LocationContext locationContext)
    {
        this.locationContext = locationContext;
        this.listeners = new ArrayList<>();
        this.locationCache = new GeofenceCache(this.locationContext.getContext());
        this.handler = this.locationContext.getTaskManager().createWorkerThread(this, "ExampleVendorLT", this);
        this.geofencingClient = this.locationContext.getGeofencingClient();
        this.periodicUpdate = new ScheduledTask()
        {
            @Override
            public void onRun()
            {
                if (isProviderAvailable())
                {
                    startTracking();
                }
            }
        };
    }

    /**
     * Returns metres per second between two fixes, using distanceTo and the time gap in seconds.
     * It is 0 when there is no earlier fix or the timestamps are equal or go backwards. Example:
     * fixes 300 m and 30,000 ms apart give 10 m/s.
     */
    private float computeSpeed(Location currentLocation, Location lastLocation)
    {
        float speed = 0.0f;
        if (lastLocation != null)
        {
            long timeDelta = currentLocation.getTime() - lastLocation.getTime();
            if (timeDelta > 0)
            {
                Location lastLocationCopy = new Location("");
                lastLocationCopy.setLatitude(lastLocation.getLatitude());
                lastLocationCopy.setLongitude(lastLocation.getLongitude());

                speed = currentLocation.distanceTo(lastLocationCopy) /
                        (timeDelta / 1000.0f);
            }
        }
        return speed;
    }

    /**
     * Every geofence gets the same id and category, so each new one stands in for the previous one
     * under that id; the dwell time becomes its loitering delay.
     */
    public static SimpleGeofence buildGeofence(double latitude, double longitude, float radius, int millis)
    {
        return new SimpleGeofence.Builder()
                .setId("stalker_geofence_id")
                .setCategory("stalker_category")
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setRadius(radius)
                .setExpirationDuration(-1L)
                .setLoiteringDelay(millis)
                .setTransitionTypes(GeofencingClient.EXIT | GeofencingClient.DWELL)
                .setInitialTrigger(GeofencingClient.EXIT | GeofencingClient.DWELL)
                .setNotifiedTransitions(GeofencingClient.EXIT | GeofencingClient.DWELL)
                .setPriority(1)
                .setStartTime(0L)
                .setEndTime(0L)
                .setPersistent(false)
                .setResponsiveness(0)
                .build();
    }

    private boolean isInaccurate(Location location)
    {
        // processLocation skips fixes with accuracy of 2000 m or worse unless the call is forced.
        return location.getAccuracy() >= 2000.0F;
    }

    private void addGeofence(SimpleGeofence geofence)
    {
        geofencingClient.addGeofences(
                Collections.singletonList(geofence), "com.nornera.android.2N9EZDHZ99BCIHQEKXDS", this, true);
    }

    private void startTracking()
    {
        handler.start();
        locationContext.getLocationProvider().addLocationListener(this);
        locationContext.getGeofencingClient().registerListener(this, "com.nornera.android.2N9EZDHZ99BCIHQEKXDS");
    }

    private void removeGeofence(SimpleGeofence geofence)
    {
        if (geofence != null)
        {
            geofencingClient.removeGeofences(
                    Collections.singletonList(geofence), "com.nornera.android.2N9EZDHZ99BCIHQEKXDS",  this, true);
        }
    }

    private boolean isProviderAvailable()
    {
        // A missing configuration counts as disabled.
        StalkerConfig stalkerConfig = SdkConfigManager.getStalkerConfig(locationContext.getContext());

        return stalkerConfig != null && stalkerConfig.isEnabled();
    }

    private void handleCachedGeofence()
    {
        SimpleGeofence geofence = locationCache.getGeofence();
        if (geofence != null)
        {
            replaceGeofence(geofence);
        }
    }

    /**
     * The radius is the distance covered at the current speed during one dwell period, floored at
     * 500 m and never below the fix's accuracy. Example: 10 m/s with a 60,000 ms dwell gives 600
     * m, and an accuracy of 50 m keeps it at 600 m; a device at rest stays at 500 m. toSeconds
     * truncates, so 1,500 ms counts as 1 s.
     */
    protected float computeRadius(Location location, Location lastLocation, int millis)
    {
        float speed = computeSpeed(location, lastLocation);
        float distance = speed * TimeUnit.MILLISECONDS.toSeconds(millis);
        return Math.max(500.0F, Math.max(distance, location.getAccuracy()));
    }

    @Override
    public void start()
    {
        if (isProviderAvailable())
        {
            startTracking();
        }
        else
        {
            locationContext.getTaskManager().schedule(this,
                    periodicUpdate, UPDATE_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs on the worker thread; both listed actions reinstall the cached geofence, and any other
     * action is ignored.
     */
    public void handleIntent(final Intent intent)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                switch (intent.getAction())
                {
                    case "com.nornera.android.EPLJPPKMG2OYJ4BQ02QA":
                    case "com.nornera.android.S1NGULWJTXO9QPRQ59MX":
                        handleCachedGeofence();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLocationUpdate(Location location, Long time)
    {
        processLocation(location, false);
    }

    protected void processLocation(final Location location, boolean force)
    {
        Location lastLocation = locationCache.getLastLocation();
        // A fix with the same timestamp as the cached one is a repeat delivery and is dropped.
        // Forced calls also skip repeats, but they bypass the accuracy check.
        if (((lastLocation == null) || (lastLocation.getTime() != location.getTime()))
                && (force || !isInaccurate(location)))
        {
            // The fix is cached here, while lastLocation still holds the previous fix needed for
            // the speed calculation.
            locationCache.setLastLocation(location);
            Float cachedRadius = locationCache.getRadius();
            SimpleGeofence previousGeofence = locationCache.getGeofence();

            boolean outsideGeofence = previousGeofence == null
                    || !GeofenceUtils
                    .contains(previousGeofence, location.getLatitude(), location.getLongitude());

            // A cached radius above the 500 m floor means the last geofence was widened by speed
            // or poor accuracy. Such a geofence is rebuilt on each new fix, even while the device
            // is inside it.
            boolean largeRadius =
                    cachedRadius != null
                            && cachedRadius > 500.0F;

            if (force || outsideGeofence || largeRadius)
            {
                StalkerConfig stalkerConfig = SdkConfigManager.getStalkerConfig(locationContext.getContext());

                final int millis = stalkerConfig.getDwellTime();
                final float radius = computeRadius(location, lastLocation, millis);
                final SimpleGeofence geofence = buildGeofence(location.getLatitude(), location.getLongitude(), radius, millis);

                // An unforced rebuild that GeofenceUtils.isSame reports as equal to the cached
                // geofence is dropped, leaving the cache and the client unchanged.
                if (force || !GeofenceUtils.isSame(locationCache.getGeofence(), geofence))
                {
                    replaceGeofence(geofence);
                    locationCache.setGeofence(geofence);
                    locationCache.setRadius(radius);
                }
            }
        }
    }

    @Override
    public void onStatus(Status status)
    {
        // Do nothing
    }


    protected void replaceGeofence(final SimpleGeofence geofence)
    {
        // The counter is raised on the caller's thread before posting. A stop() arriving before
        // the task runs therefore sees a non-zero count and leaves the stopped report to this
        // task.
        pendingRemovals.incrementAndGet();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Removes whatever geofence the cache holds when this task runs, then adds the new
                // one.
                removeGeofence(locationCache.getGeofence());
                addGeofence(geofence);
                locationContext.getTaskManager().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only the last replacement to finish reports stopped, and only when the
                        // component manager is already stopping this component.
                        if (pendingRemovals.decrementAndGet() == 0
                                && locationContext.getComponentManager().isStopping(GeofenceManager.this))
                        {
                            locationContext.getComponentManager().onStopped(GeofenceManager.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResult(GeofencingClient.Result result)
    {
        // A failed result clears the cache, so the next fix finds no previous geofence and builds
        // a fresh one.
        if (!result.isSuccess())
        {
            locationCache.clear();
        }

    }

    public void handleEvent(GeofenceEvent geofencingEvent) throws IOException
    {
        // Listeners see every event before the geofence is rebuilt. EXIT forces a rebuild at the
        // event location; DWELL rebuilds only if the usual checks call for it; other transitions
        // reach the listeners only.
        for (GeofenceEventListener listener : listeners)
        {
            listener.onGeofenceEvent(geofencingEvent);
        }

        int transition = geofencingEvent.getTransition();
        Location location = geofencingEvent.getLocation();
        if (transition == GeofencingClient.EXIT)
        {
            processLocation(location, true);
        }
        else if (transition == GeofencingClient.DWELL)
        {
            processLocation(location, false);
        }
    }

    public void addListener(GeofenceEventListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void stop()
    {
        periodicUpdate.cancel();
        locationContext.getGeofencingClient().unregisterListener("com.nornera.android.2N9EZDHZ99BCIHQEKXDS");
        locationContext.getLocationProvider().removeLocationListener(this);
        // When replacements are still in flight, the last of them reports stopped instead.
        if (pendingRemovals.get() == 0)
        {
            locationContext.getComponentManager().onStopped(this);
        }
    }

    @Override
    public void onTransition(GeofenceTransition geofenceTransitionEvent)
    {
        try
        {
            // The event carries the geofence that is cached when the transition is handled; an
            // IOException from a listener is swallowed.
            handleEvent(new GeofenceEvent(
                    geofenceTransitionEvent.getTransition(), geofenceTransitionEvent.getLocation(),
                    locationCache.getGeofence()));
        }
        catch (IOException ignored)
        {
        }
    }

    @Override
    public void release()
    {
        handler.quit();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        locationContext.handleException(t, e, this);
    }


}
