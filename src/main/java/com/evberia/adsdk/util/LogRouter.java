/*
 * A single shared logger that sends debug, warning and error lines to android.util.Log under the
 * AdSdk tag. logError also passes the throwable, so its stack trace is printed.
 */
package com.evberia.adsdk.util;

import android.util.Log;

/**
 * Sends the ad SDK's log lines to logcat under one tag.
 */
public final class LogRouter {
    private static final String TAG = "AdSdk";
    private static final LogRouter INSTANCE = new LogRouter();

    public static LogRouter getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
