/*
 * Stand-in for Firebase Performance's AppStartTrace, which is not served here. It keeps the time
 * at which each launcher activity reached onCreate, onStart and onResume, and logs it.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppStartTrace {
    private static final String TAG = "AppStartTrace";
    private static final Map<String, Long> times = new HashMap<>();

    public static void setLauncherActivityOnCreateTime(String activity) {
        record(activity, "onCreate");
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        record(activity, "onStart");
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        record(activity, "onResume");
    }

    private static synchronized void record(String activity, String stage) {
        long now = SystemClock.elapsedRealtime();
        times.put(activity + "#" + stage, now);
        Log.d(TAG, activity + " " + stage + " at " + now);
    }
}
