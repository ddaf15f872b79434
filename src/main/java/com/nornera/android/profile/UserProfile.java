/*
 * Reads every entry of one private preferences file into a map when getSavedProfile is called;
 * toString prints that map after the class name, for example UserProfile{age=30}.
 */
package com.nornera.android.profile;

import android.content.Context;

import java.util.Map;

/**
 * The user's profile as saved on this device.
 */
public final class UserProfile
{
    private static final String PREFS_NAME = "com.nornera.android.UserProfile";

    private final Map<String, ?> values;

    private UserProfile(Map<String, ?> values)
    {
        this.values = values;
    }

    public static UserProfile getSavedProfile(Context context)
    {
        return new UserProfile(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll());
    }

    @Override
    public String toString()
    {
        return "UserProfile" + values;
    }
}
