/*
 * Stand-in for Firebase Performance's AppStartTrace, which is not served here. It logs the time
 * at which each launcher activity reached onCreate, onStart and onResume.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class AppStartTrace {
    private static final String TAG = "AppStartTrace";

    public static void setLauncherActivityOnCreateTime(String activity) {
        record(activity, "onCreate");
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        record(activity, "onStart");
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        record(activity, "onResume");
    }

    private static void record(String activity, String stage) {
        Log.d(TAG, activity + " " + stage + " at " + SystemClock.elapsedRealtime());
    }
}
