/*
 * Stand-in for the crash reporter the app reports to, which is not served here.
 * It logs each exception and message it is given.
 */
package com.crash.report;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "CrashReport";

    public static void report(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
