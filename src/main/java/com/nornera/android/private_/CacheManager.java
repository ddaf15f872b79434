package com.nornera.android.private_;

import android.content.Context;

/**
 * Holds the size limit of the SDK's disk cache, in bytes.
 */
public final class CacheManager
{
    private static CacheManager sInstance;

    private long cacheSize;

    private CacheManager()
    {
    }

    public static synchronized CacheManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    public void setCacheSize(long cacheSize)
    {
        this.cacheSize = cacheSize;
    }
}
