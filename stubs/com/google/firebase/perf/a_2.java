/*
 * Stand-in for FirebasePerformance, which the app calls in obfuscated form as
 * com.google.firebase.perf.a_2 (not served here). It keeps whether collection is enabled, and
 * reads the manifest meta-data that deactivates it for good.
 */
package com.google.firebase.perf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** Whether performance collection is enabled. */
    public volatile boolean a = true;

    public static a_2 a() {
        return INSTANCE;
    }

    /** True when the app's manifest sets firebase_performance_collection_deactivated. */
    public static boolean a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null
                    && info.metaData.getBoolean("firebase_performance_collection_deactivated", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
