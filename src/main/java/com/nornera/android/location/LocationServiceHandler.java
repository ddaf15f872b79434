package com.nornera.android.location;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.nornera.android.NorneRaService;
import com.nornera.android.log.LogTags;
import com.nornera.android.private_.GeofenceCache;
import com.nornera.android.private_.LocationModule;
import com.nornera.android.private_.SdkConfigManager;
import com.nornera.android.private_.SdkSettings;

/**
 * What the SDK service does for each of its start actions.
 */
public final class LocationServiceHandler implements NorneRaService.ServiceHandler
{
    private static final String TAG = LogTags.forClass(LocationServiceHandler.class);

    private final Service service;

    private LocationServiceHandler(Service service)
    {
        this.service = service;
    }

    public static NorneRaService.ServiceHandler create(Service service)
    {
        return new LocationServiceHandler(service);
    }

    /**
     * Starts the location engine.
     */
    @Override
    public void handleInitialize(Intent intent)
    {
        LocationModule.start(service);
    }

    /**
     * Brings the engine in line with the location module: running while it is on; with it off
     * the service stops itself.
     */
    @Override
    public void handleSync(Intent intent)
    {
        if (SdkSettings.Module.LOCATION.isEnabled())
        {
            LocationModule.start(service);
        } else
        {
            service.stopSelf();
        }
    }

    @Override
    public void handleRefresh(Intent intent)
    {
        SdkConfigManager.requestConfigRefresh(service, null);
    }

    /**
     * Stops the engine and forgets the stalker fence.
     */
    @Override
    public void handleReset(Intent intent)
    {
        LocationModule.stop(service);
        new GeofenceCache(service).clear();
    }

    @Override
    public void handleUnknownAction(Intent intent)
    {
        Log.w(TAG, "Unknown action: " + intent.getAction());
    }
}
