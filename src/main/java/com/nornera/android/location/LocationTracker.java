/*
 * Forwards the SDK service's lifecycle to LocationModule: onCreate starts location work, onDestroy
 * releases it, and stop halts it while the service itself keeps running.
 */
package com.nornera.android.location;

import android.content.Context;

import com.nornera.android.private_.LocationModule;

/**
 * Tracking follows the SDK service: it runs while the service lives.
 */
public final class LocationTracker
{
    private LocationTracker()
    {
    }

    public static final class Control
    {
        private Control()
        {
        }

        public static void onCreate(Context context)
        {
            LocationModule.start(context);
        }

        public static void onDestroy(Context context)
        {
            LocationModule.release(context);
        }

        public static void stop(Context context)
        {
            LocationModule.stop(context);
        }
    }
}
