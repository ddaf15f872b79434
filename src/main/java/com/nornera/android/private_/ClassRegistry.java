/*
 * lookup returns null for every class, so each caller must handle null.
 */
package com.nornera.android.private_;

/**
 * Replacements for the SDK's classes; none is registered in this build, so lookup gives null.
 */
public final class ClassRegistry
{
    private ClassRegistry()
    {
    }

    public static Object lookup(Class<?> cls)
    {
        return null;
    }
}
