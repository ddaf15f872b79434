/*
 * Stand-in for the crash reporter com.errorreport.client.ErrorReporter, which is not served here.
 * It logs each exception it is given.
 */
package com.errorreport.client;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
