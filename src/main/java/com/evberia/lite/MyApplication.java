/*
 * Application entry point. It keeps the application context in a static field for getAppContext,
 * then starts the remote config fetch, ad id tracking and the ad SDK.
 */
package com.evberia.lite;

import android.app.Application;
import android.content.Context;

import com.evberia.adsdk.AdSdk;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.analytics.PerformanceMonitor;
import com.evberia.lite.analytics.PerformanceMonitorCallback;
import com.evberia.lite.manager.RemoteConfigManager;

public class MyApplication extends Application {

    private static Context appContext;

    /**
     * The country code CountryUtils caches for the rest of the process.
     */
    public String value;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        RemoteConfigManager.getInstance().fetchRemoteConfig(new PerformanceMonitorCallback(PerformanceMonitor.getInstance()));
        EventTracker.trackAdId();
        AdSdk.init(this);
    }
}
