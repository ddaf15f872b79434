/*
 * Runs the SDK's background location work as an unbound service. onCreate builds the
 * ServiceHandler and starts the location tracker's lifecycle, and onDestroy ends it.
 * onStartCommand maps intent actions to handler calls while the location module is enabled; when
 * it is disabled, it stops tracking and calls handleSync with null. Each lifecycle method catches
 * every Throwable and routes it to uncaughtException, which reports it and attempts the same
 * stop-and-sync cleanup.
 */
package com.nornera.android;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nornera.android.location.LocationServiceHandler;
import com.nornera.android.location.LocationTracker;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.private_.SdkSettings;

/**
 * Service that handles several sdk functionalities in background.
 */
@SuppressLint("Registered")
public final class NorneRaService extends Service
{

    // static state
    private static final String TAG = LogTags.forClass(NorneRaService.class);

    // service handlers
    private ServiceHandler mServiceHandler;

    @Override
    public final IBinder onBind(Intent intent){

        // Returning null means clients can only start the service, never bind to it.
        return null;

    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        try
        {
            // Android runs onCreate before any onStartCommand, so the handler exists by the time
            // actions are routed to it.
            mServiceHandler = LocationServiceHandler.create(this);
            LocationTracker.Control.onCreate(getApplicationContext());
        } catch(Throwable e)
        {
            uncaughtException(e);
        }
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            LocationTracker.Control.onDestroy(getApplicationContext());
        } catch(Throwable e)
        {
            uncaughtException(e);
        }
        // super.onDestroy still runs when tracker teardown throws, because that throwable is
        // caught above.
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        try
        {
            // With the location module disabled, each start command stops tracking and triggers a
            // sync with no intent, whatever action it carries.
            if(SdkSettings.Module.LOCATION.isEnabled())
            {
                // A null intent or one without an action is accepted with no handler call.
                if(intent != null && intent.getAction() != null)
                {
                    String action = intent.getAction();
                    switch(action)
                    {
                        case "com.nornera.android.location.35P9UYOU7RMPTCR0VX7B":
                            mServiceHandler.handleInitialize(intent);
                            break;

                        case "com.nornera.android.0C8IAB1C6YVYJBPGX6HF":
                            mServiceHandler.handleSync(intent);
                            break;

                        case "com.nornera.android.2G1GEB4D7GUFPH704NUF":
                            mServiceHandler.handleRefresh(intent);
                            break;

                        case "com.nornera.android.B1WVN2AD032A3OKFH8J8":
                            mServiceHandler.handleReset(intent);
                            break;

                        // These two actions are recognized but need no handler call, which keeps
                        // them out of handleUnknownAction.
                        case "com.nornera.android.3RAFT3OOHPGW7N4D1MNS":
                        case "com.nornera.android.CK0FT6WJHDF2NZK49P4D":
                            break;

                        default:
                            mServiceHandler.handleUnknownAction(intent);
                    }
                }
            } else
            {
                LocationTracker.Control.stop(this);
                mServiceHandler.handleSync(null);
            }

        } catch(Throwable e)
        {
            uncaughtException(e);
        }

        // START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    /**
     * Reports under the LOCATION module, then stops tracking and syncs. Any failure in that
     * cleanup is swallowed, so error handling cannot itself throw out of a lifecycle callback.
     */
    public final void uncaughtException(Throwable e)
    {
        ErrorReporter.report(TAG, e, SdkSettings.Module.LOCATION);
        try
        {
            LocationTracker.Control.stop(this);
            mServiceHandler.handleSync(null);
        } catch(Throwable ignored)
        {
        }
    }

    /**
     * Handler managing background service procedures such as handleRefresh() and handleSync()
     */
    public interface ServiceHandler
    {

        void handleInitialize(Intent intent);

        /**
         * Implementations must accept a null intent, which the disabled-module path and the error
         * path both pass.
         */
        void handleSync(Intent intent);

        void handleRefresh(Intent intent);

        void handleReset(Intent intent);

        void handleUnknownAction(Intent intent);
    }

}
