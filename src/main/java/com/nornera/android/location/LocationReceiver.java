package com.nornera.android.location;

import android.content.Context;
import android.content.Intent;

import com.nornera.android.private_.GeofenceManager;
import com.nornera.android.private_.LocationModule;

/**
 * The location broadcasts: after boot the SDK service is started again; the other actions go to
 * the stalker geofence.
 */
public class LocationReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            LocationModule.onSdkStarted(context);
        } else
        {
            LocationModule.getLocationContext(context).getComponentManager()
                    .get(GeofenceManager.class).handleIntent(intent);
        }
    }
}
