package com.nornera.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.nornera.android.private_.LocationUpdateListener;
import com.nornera.android.private_.ScanConfig;
import com.nornera.android.private_.SdkConfigManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's location fixes, from the providers the scan config enables, handed to the
 * listeners on the location thread. Updates run while there is a listener.
 */
public class LocationProvider implements LocationListener
{
    private final LocationContext locationContext;
    private final CopyOnWriteArrayList<LocationUpdateListener> listeners = new CopyOnWriteArrayList<>();

    LocationProvider(LocationContext locationContext)
    {
        this.locationContext = locationContext;
    }

    public synchronized void addLocationListener(LocationUpdateListener listener)
    {
        if (listeners.addIfAbsent(listener) && listeners.size() == 1)
        {
            requestUpdates();
        }
    }

    public synchronized void removeLocationListener(LocationUpdateListener listener)
    {
        if (listeners.remove(listener) && listeners.isEmpty())
        {
            getLocationManager().removeUpdates(this);
        }
    }

    /**
     * Without a location permission no update is requested.
     */
    private void requestUpdates()
    {
        Context context = locationContext.getContext();
        ScanConfig config = SdkConfigManager.getScanConfig(context);
        LocationManager manager = getLocationManager();
        try
        {
            if (config.isNetworkProviderEnabled() && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        config.getCoarseLocationScanInterval(), 0, this,
                        locationContext.getTaskManager().getCallbackHandler().getLooper());
            }
            if (config.isGpsProviderEnabled() && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        config.getGpsScanInterval(), 0, this,
                        locationContext.getTaskManager().getCallbackHandler().getLooper());
            }
        } catch (SecurityException e)
        {
            locationContext.handleException(Thread.currentThread(), e, null);
        }
    }

    private LocationManager getLocationManager()
    {
        return (LocationManager) locationContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location)
    {
        for (LocationUpdateListener listener : listeners)
        {
            listener.onLocationUpdate(location, location.getTime());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
