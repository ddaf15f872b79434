/*
 * setEnabled accepts a value and stores nothing, so calling it has no effect.
 */
package com.nornera.android.private_;

/**
 * The SDK's debug switch; nothing in this build reads it.
 */
public final class DebugFlags
{
    private DebugFlags()
    {
    }

    public static void setEnabled(boolean enabled)
    {
    }
}
