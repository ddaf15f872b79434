package com.evberia.lite.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evberia.lite.manager.RemoteConfigManager;

public final class PerformanceMonitorCallback implements RemoteConfigManager.Callback {
    final PerformanceMonitor monitor;

    public PerformanceMonitorCallback(PerformanceMonitor monitor) { this.monitor = monitor; }

    @Override
    public final void onComplete() {
        final com.google.firebase.a.a_2 config = RemoteConfigManager.getInstance().fetchConfig();
        // With no fetched config, monitoring defaults to enabled.
        boolean enabled = (config != null) ? config.a("enable_performance_monitoring", "configns:firebase") : true;

        String tag = PerformanceMonitor.TAG;
        com.google.firebase.perf.a_2 perf = com.google.firebase.perf.a_2.a();

        // stop when the Firebase app has not been initialized
        try {
            com.google.firebase.a_2.c();
        }catch(IllegalStateException e){
            return;
        }

        // Reached only when the check above did not throw.
        Context context = com.google.firebase.a_2.c().a();
        SharedPreferences preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);

        // When this returns true, neither the stored flag nor perf.a is changed.
        if (!com.google.firebase.perf.a_2.a(context)) {
            // The flag is both saved under "isEnabled" in "FirebasePerfSharedPrefs" and set on
            // perf.a.
            preferences.edit().putBoolean("isEnabled", enabled).apply();
            perf.a = enabled;
            if(enabled) {
                Log.i("FirebasePerformance", "Firebase Performance is Enabled");
            } else {
                Log.i("FirebasePerformance", "Firebase Performance is Disabled");
            }
        } else {
            Log.i("FirebasePerformance", "Firebase Performance is permanently disabled");
        }
    }
}
