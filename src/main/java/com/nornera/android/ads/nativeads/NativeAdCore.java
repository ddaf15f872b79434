package com.nornera.android.ads.nativeads;

import com.nornera.android.ads.core.BaseAd;

import org.json.JSONObject;

/** A cached native ad configuration. */
public class NativeAdCore extends BaseAd
{
    public NativeAdCore()
    {
    }

    public NativeAdCore(JSONObject config)
    {
        super(config);
    }
}
