/*
 * Stand-in for the crash reporter com.errors.report.ErrorReporter, which is not served here.
 * It logs each exception it is given.
 */
package com.errors.report;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
