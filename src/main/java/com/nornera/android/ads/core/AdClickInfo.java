package com.nornera.android.ads.core;

import com.nornera.android.models.Ad;

import java.io.Serializable;

/**
 * One click on an ad: the ad's click URL.
 */
public final class AdClickInfo implements Serializable
{
    private final String clickUrl;

    private AdClickInfo(String clickUrl)
    {
        this.clickUrl = clickUrl;
    }

    /**
     * @param source where in the ad it was clicked ("" for the whole ad); the server takes no part
     *               of it yet
     */
    public static AdClickInfo create(Ad ad, String source)
    {
        return new AdClickInfo(ad.getRegisterClickUrl());
    }

    public String getClickUrl()
    {
        return clickUrl;
    }
}
