/*
 * Immutable holder whose only behavior is returning its path from toString.
 */
package com.nornera.android.private_;

/**
 * A screen of the SDK's own URL scheme, named by its path.
 */
public final class UbeeTarget
{
    private final String path;

    public UbeeTarget(String path)
    {
        this.path = path;
    }

    @Override
    public String toString()
    {
        return path;
    }
}
