/*
 * Callbacks for one tag's geofences: onResult answers add and remove calls, and onTransition
 * reports each crossing.
 */
package com.nornera.android.location.geofencing;

import com.google.android.gms.common.api.Status;

public interface GeofencingListener
{
    void onStatus(Status status);

    void onResult(GeofencingClient.Result result);

    void onTransition(GeofenceTransition transition);
}
