package com.nornera.android.location;

import android.content.Context;
import android.content.Intent;

import com.nornera.android.private_.GeofenceManager;
import com.nornera.android.private_.LocationModule;
import com.nornera.android.private_.SdkInitializer;
import com.nornera.android.private_.SdkSettings;

/**
 * The location broadcasts: after boot the SDK is started again through its credential check; the
 * other actions go to the stalker geofence.
 */
public class LocationReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            SdkInitializer.initModules(context, SdkSettings.Module.SDK);
        } else
        {
            LocationModule.getLocationContext(context).getComponentManager()
                    .get(GeofenceManager.class).handleIntent(intent);
        }
    }
}
