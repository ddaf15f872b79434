/*
 * Builds a preference entry name by putting a fixed package prefix before the given name.
 */
package com.nornera.android.models.util;

/**
 * Names of the preference entries the SDK's persisted models are kept in.
 */
public final class PrefsKeys
{
    private static final String PREFIX = "com.nornera.android.models.";

    private PrefsKeys()
    {
    }

    public static String forName(String name)
    {
        return PREFIX + name;
    }
}
