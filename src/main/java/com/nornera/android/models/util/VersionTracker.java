/*
 * Stores the version code passed to update in its own preference entry.
 */
package com.nornera.android.models.util;

import android.content.Context;

import com.nornera.android.private_.Prefs;

/**
 * Keeps the version code of the SDK that last ran in this app.
 */
public final class VersionTracker
{
    private static final String KEY_VERSION = "version";

    private VersionTracker()
    {
    }

    public static void update(Context context, int versionCode)
    {
        Prefs.PrefsEntry entry = Prefs.getInstance(context).getEntry(PrefsKeys.forName("VersionTracker"));
        // Commits only when the stored code differs, so launches with the same version code write
        // nothing.
        if (entry.getInt(KEY_VERSION, 0) != versionCode)
        {
            entry.putInt(KEY_VERSION, versionCode).commit();
        }
    }
}
