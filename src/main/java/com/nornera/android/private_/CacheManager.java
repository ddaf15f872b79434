/*
 * Keeps one shared instance; setCacheSize accepts a size and stores nothing.
 */
package com.nornera.android.private_;

import android.content.Context;

/**
 * Takes the size limit of the SDK's disk cache; nothing in this build caches by size.
 */
public final class CacheManager
{
    private static CacheManager sInstance;

    private CacheManager()
    {
    }

    /**
     * Lazily creates the single instance. The method is synchronized so concurrent first calls get
     * the same object.
     */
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
    }
}
