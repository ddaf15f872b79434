/*
 * Stand-in for the crash reporter com.crash.report.ErrorReporter, which is not served here.
 * It logs each exception it is given.
 */
package com.crash.report;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
