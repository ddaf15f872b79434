/*
 * hasFlag needs every bit of flag set in flags, so a flag of 0 always passes.
 */
package com.nornera.android.private_;

public final class BitUtils
{
    private BitUtils()
    {
    }

    public static boolean hasFlag(int flags, int flag)
    {
        return (flags & flag) == flag;
    }
}
