/*
 * Adds each reported view time to a running total, stored under the ad's log key in a private
 * SharedPreferences file.
 */
package com.nornera.android.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ads' view times (ms, summed per log key) until the analytics upload takes them.
 */
public final class LogManager
{
    private static final String PREFS_NAME = "com.nornera.android.AdViewTimes";
    private final SharedPreferences prefs;

    private LogManager(Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LogManager getInstance(Context context)
    {
        return new LogManager(context);
    }

    public void logViewTime(String logKey, long viewTime)
    {
        // A key seen for the first time starts from 0: 1200 then 800 leaves 2000. apply writes to
        // disk asynchronously.
        prefs.edit().putLong(logKey, prefs.getLong(logKey, 0L) + viewTime).apply();
    }
}
