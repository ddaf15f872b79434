/*
 * Holds a single process-wide debug flag that callers set and read through static methods.
 */
package com.nornera.android.private_;

/**
 * Switches of the SDK's internal debug output.
 */
public final class LogUtils
{
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads without locking.
     */
    private static volatile boolean debugEnabled;

    private LogUtils()
    {
    }

    public static void setDebugEnabled(boolean enabled)
    {
        debugEnabled = enabled;
    }

    public static void setVerboseEnabled(boolean enabled)
    {
    }

    public static void setTraceEnabled(boolean enabled)
    {
    }

    public static boolean isDebugEnabled()
    {
        return debugEnabled;
    }
}
