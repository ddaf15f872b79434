package com.nornera.android.ads.core;

import org.json.JSONObject;

/** A cached display ad configuration. */
public class CoreAd extends BaseAd
{
    public CoreAd()
    {
    }

    public CoreAd(JSONObject config)
    {
        super(config);
    }
}
