package com.evberia.lite;

import android.app.Application;
import android.content.Context;

import com.evberia.adsdk.AdSdk;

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
        appContext = getApplicationContext();
        AdSdk.init(this);
    }
}
