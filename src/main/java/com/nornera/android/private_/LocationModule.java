/*
 * Keeps one process-wide LocationContext and drives its component manager. initialize builds the
 * context once and registers three components. start, stop and release forward to startAll,
 * stopAll and releaseAll. All of these share the class lock, so the lifecycle calls never overlap.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.content.Intent;

import com.nornera.android.NorneRaService;
import com.nornera.android.location.ComponentManager;
import com.nornera.android.location.LocationContext;

/**
 * The SDK's location engine: one LocationContext running the Wi-Fi scanner, the sensor
 * dispatcher and the stalker geofence.
 */
public final class LocationModule
{
    /**
     * The intent action onSdkStarted sends to the service.
     */
    private static final String ACTION_INITIALIZE = "com.nornera.android.location.35P9UYOU7RMPTCR0VX7B";

    /**
     * Null until initialize succeeds; read and written only under the class lock.
     */
    private static LocationContext sLocationContext;

    private LocationModule()
    {
    }

    public static synchronized void initialize(Context context)
    {
        // Repeated calls do nothing, so callers can call initialize freely.
        if (sLocationContext == null)
        {
            LocationContext locationContext = new LocationContext(context);
            ComponentManager components = locationContext.getComponentManager();
            components.add(new WifiScanner(locationContext));
            components.add(new SensorDispatcher(locationContext));
            components.add(new GeofenceManager(locationContext));
            // Assigned only after all three components are added, so a constructor that throws
            // leaves this null and the next call tries again.
            sLocationContext = locationContext;
        }
    }

    public static synchronized void start(Context context)
    {
        // Initializes first so that start works even if initialize was never called.
        initialize(context);
        sLocationContext.getComponentManager().startAll();
    }

    public static synchronized void stop(Context context)
    {
        // Does nothing before initialization.
        if (sLocationContext != null)
        {
            sLocationContext.getComponentManager().stopAll();
        }
    }

    public static synchronized void release(Context context)
    {
        // Components are stopped before they are released.
        stop(context);
        if (sLocationContext != null)
        {
            sLocationContext.getComponentManager().releaseAll();
        }
    }

    /**
     * Brings up the SDK's service, which starts the location engine.
     */
    public static void onSdkStarted(Context context)
    {
        // Not synchronized, because it only sends an intent; the engine starts later, from the
        // service.
        context.startService(new Intent(context, NorneRaService.class).setAction(ACTION_INITIALIZE));
    }

    public static synchronized LocationContext getLocationContext(Context context)
    {
        // Creates the context on first use, so the result is never null after this returns
        // normally.
        initialize(context);
        return sLocationContext;
    }
}
