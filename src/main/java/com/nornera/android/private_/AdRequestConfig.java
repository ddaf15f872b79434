/*
 * Carries the ad type and the cache limit for one request, and answers native and cache questions
 * from them.
 */
package com.nornera.android.private_;

import com.nornera.android.ads.AdRequest;
import com.nornera.android.ads.AdType;

/**
 * One ad request: the type asked for, the app's request for the ad server (may be null) and how
 * many ads of this type may be kept in the cache (0 turns the cache off).
 */
public class AdRequestConfig
{
    private final AdType adType;
    private final int cacheLimit;

    public AdRequestConfig(AdType adType, AdRequest adRequest, int cacheLimit)
    {
        this.adType = adType;
        this.cacheLimit = cacheLimit;
    }

    public AdType getAdType()
    {
        return adType;
    }

    public boolean isNative()
    {
        return adType.isNative();
    }

    public boolean isCacheDisabled()
    {
        // Negative limits also count as off, so caching needs a limit of at least 1.
        return cacheLimit <= 0;
    }
}
