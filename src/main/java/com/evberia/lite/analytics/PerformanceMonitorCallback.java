/*
 * Runs once RemoteConfigManager reports completion, reading the enable_performance_monitoring flag
 * from the fetched config and applying it to Firebase Performance. The flag is saved and set on
 * the FirebasePerformance instance unless collection is deactivated for the app context. When no
 * default FirebaseApp exists, it returns without changing anything.
 */
package com.evberia.lite.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evberia.lite.manager.RemoteConfigManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class PerformanceMonitorCallback implements RemoteConfigManager.Callback {
    final PerformanceMonitor monitor;

    public PerformanceMonitorCallback(PerformanceMonitor monitor) { this.monitor = monitor; }

    @Override
    public final void onComplete() {
        final FirebaseRemoteConfig config = RemoteConfigManager.getInstance().fetchConfig();
        // A null config counts as enabled, so collection is switched on when no remote config is
        // available; otherwise the flag is read with configns:firebase as the second argument.
        boolean enabled = (config != null) ? config.getBoolean("enable_performance_monitoring", "configns:firebase") : true;

        FirebasePerformance perf = FirebasePerformance.getInstance();

        // stop when the Firebase app has not been initialized
        try {
            // FirebaseApp.getInstance throws IllegalStateException when no default app is
            // initialized, which the catch turns into an early return.
            FirebaseApp.getInstance();
        }catch(IllegalStateException e){
            return;
        }

        // The preferences come from the default app's application context, fetched again now that
        // the check above has passed.
        Context context = FirebaseApp.getInstance().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);

        // When this returns true, neither the stored flag nor perf.performanceCollectionEnabled is
        // changed.
        if (!FirebasePerformance.isCollectionDeactivated(context)) {
            // The flag is both saved under "isEnabled" in "FirebasePerfSharedPrefs" and set on
            // perf.performanceCollectionEnabled.
            preferences.edit().putBoolean("isEnabled", enabled).apply();
            perf.performanceCollectionEnabled = enabled;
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
