/*
 * Stand-in for the crash reporter the app calls as com.a.a.a_2 (obfuscated, not served here).
 * It logs each exception and message it is given.
 */
package com.a.a;

import android.util.Log;

public class a_2 {
    private static final String TAG = "CrashReport";

    public static void a(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void a(String message) {
        Log.e(TAG, message);
    }
}
