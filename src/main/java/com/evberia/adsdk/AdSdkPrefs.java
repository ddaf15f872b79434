package com.evberia.adsdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdSdkPrefs {
    public final SharedPreferences prefs;

    public static final class SingletonHolder {
        /**
         * The holder builds the instance on first access and reads AdSdk.getContext(), so
         * AdSdk.init must run before that.
         */
        public static volatile AdSdkPrefs instance = new AdSdkPrefs();
    }

    private AdSdkPrefs() {
        this.prefs = AdSdk.getContext().getSharedPreferences("share_pref__whoscall_ad_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isDebugMode() {
        return SingletonHolder.instance.prefs.getBoolean("debug_mode", false);
    }
}
