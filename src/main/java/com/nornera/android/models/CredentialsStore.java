/*
 * Holds the app id the SDK identifies the app with; the one-argument constructor takes the maps
 * key and secret from NorneRaOptions.
 */
package com.nornera.android.models;

import android.content.Context;

import com.nornera.android.NorneRaOptions;

/**
 * The maps credentials the SDK identifies the app with; by default those kept in NorneRaOptions.
 */
public class CredentialsStore
{
    private final String appId;

    public CredentialsStore(Context context)
    {
        this(context, NorneRaOptions.getInstance(context).getMapsKey(),
                NorneRaOptions.getInstance(context).getMapsSecret());
    }

    public CredentialsStore(Context context, String appId, String appSecret)
    {
        this.appId = appId;
    }

    /**
     * Returns the maps key when the one-argument constructor was used.
     */
    public String getAppId()
    {
        return appId;
    }
}
