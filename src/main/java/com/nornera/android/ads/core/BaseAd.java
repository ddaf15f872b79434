package com.nornera.android.ads.core;

import android.content.Context;

import com.nornera.android.models.util.PrefsPersistableModel;
import com.nornera.android.private_.AdRequestConfig;

import org.json.JSONObject;

/**
 * An ad configuration the server sent, kept in the ads' prefs entry under a key per ad type so a
 * later failed request can fall back to it.
 */
public abstract class BaseAd extends PrefsPersistableModel
{
    private static final int VERSION = 1;

    @JsonField(key = "config")
    private String config;

    protected BaseAd()
    {
        super(VERSION);
    }

    protected BaseAd(JSONObject config)
    {
        this();
        this.config = config.toString();
    }

    public static String getStorageKey(Context context, AdRequestConfig adRequestConfig)
    {
        return "ad#" + adRequestConfig.getAdType().getValue();
    }

    @Override
    public String getUniqueName()
    {
        return "AdCache";
    }

    @Override
    public void onUpgrade(int oldVersion, String oldObject)
    {
        // only one version so far
    }

    @Override
    public void onDowngrade(int oldVersion, String objectJson)
    {
        // only one version so far
    }
}
