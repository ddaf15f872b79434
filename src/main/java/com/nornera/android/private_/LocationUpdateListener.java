/*
 * Callback receiving each location update together with a boxed Long time value.
 */
package com.nornera.android.private_;

import android.location.Location;

public interface LocationUpdateListener
{
    void onLocationUpdate(Location location, Long time);
}
