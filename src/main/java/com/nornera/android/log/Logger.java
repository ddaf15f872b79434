/*
 * Writes developer-facing messages under one tag at info, warning or error level, checking
 * SdkSettings.isLoggingEnabled on every call rather than once.
 */
package com.nornera.android.log;

import android.content.Context;
import android.util.Log;

import com.nornera.android.private_.SdkSettings;

/**
 * The SDK's messages to the app developer; silent while SDK logging is off.
 */
public final class Logger
{
    private static final String TAG = "NorneRa";

    private Logger()
    {
    }

    public static void logInfo(String message)
    {
        if (SdkSettings.isLoggingEnabled())
        {
            Log.i(TAG, message);
        }
    }

    public static void logWarning(String message)
    {
        if (SdkSettings.isLoggingEnabled())
        {
            Log.w(TAG, message);
        }
    }

    public static void logError(String message)
    {
        if (SdkSettings.isLoggingEnabled())
        {
            Log.e(TAG, message);
        }
    }

    public static void logStartup(Context context, String message)
    {
        // Goes through logInfo, so it is silent too while logging is off; the app's package name
        // is appended in parentheses.
        logInfo(message + " (" + context.getPackageName() + ")");
    }
}
