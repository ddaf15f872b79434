/*
 * Sends the SDK's error reports to android.util.Log and nowhere else, keeping no state; initialize
 * and startUpload have nothing to prepare or send.
 */
package com.nornera.android.log;

import android.content.Context;
import android.util.Log;

import com.nornera.android.private_.ResultListener;
import com.nornera.android.private_.SdkSettings;

/**
 * Reports the SDK's internal errors to the log, under the caller's tag and module.
 */
public final class ErrorReporter
{
    private ErrorReporter()
    {
    }

    /**
     * Nothing to set up: the reports go to the log.
     */
    public static void initialize(Context context)
    {
    }

    /**
     * Treated as non-critical, so these reports appear at warning level.
     */
    public static void report(String tag, Throwable error, SdkSettings.Module module)
    {
        report(tag, error, module, false);
    }

    /**
     * Critical errors are logged as errors, the others as warnings.
     */
    public static void report(String tag, Throwable error, SdkSettings.Module module, boolean critical)
    {
        if (critical)
        {
            // Passing the throwable makes Log append its stack trace; the module appears as its
            // toString text.
            Log.e(tag, "Error in module " + module, error);
        } else
        {
            Log.w(tag, "Error in module " + module, error);
        }
    }

    /**
     * The reports are only logged on this build: there is no error server to send them to, so the
     * upload has nothing to do.
     */
    public static void startUpload(Context context, ResultListener<Void> listener)
    {
    }
}
