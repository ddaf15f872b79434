package com.nornera.android.location;

import android.content.Context;

import com.nornera.android.location.geofencing.GeofencingClient;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.private_.SdkSettings;

/**
 * What the location components share: the app context, the location thread, the location fixes,
 * the geofences and the component manager.
 */
public class LocationContext
{
    private static final String TAG = LogTags.forClass(LocationContext.class);

    private final Context context;
    private final TaskManager taskManager;
    private final LocationProvider locationProvider;
    private final GeofencingClient geofencingClient;
    private final ComponentManager componentManager;

    public LocationContext(Context context)
    {
        this.context = context.getApplicationContext();
        this.taskManager = new TaskManager(this);
        this.locationProvider = new LocationProvider(this);
        this.geofencingClient = new GeofencingClient(this);
        this.componentManager = new ComponentManager();
    }

    public Context getContext()
    {
        return context;
    }

    public TaskManager getTaskManager()
    {
        return taskManager;
    }

    public LocationProvider getLocationProvider()
    {
        return locationProvider;
    }

    public GeofencingClient getGeofencingClient()
    {
        return geofencingClient;
    }

    public ComponentManager getComponentManager()
    {
        return componentManager;
    }

    /**
     * Reports the error; the failed component, if any, counts as crashed.
     */
    public void handleException(Thread thread, Throwable error, LocationComponent component)
    {
        ErrorReporter.report(TAG, error, SdkSettings.Module.LOCATION, true);
        if (component != null)
        {
            componentManager.onCrashed(component);
        }
    }
}
