package com.nornera.android.private_;

public final class DebugFlags
{
    private static volatile boolean enabled;

    private DebugFlags()
    {
    }

    public static void setEnabled(boolean enabled)
    {
        DebugFlags.enabled = enabled;
    }
}
