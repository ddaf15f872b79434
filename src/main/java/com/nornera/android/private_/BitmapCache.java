/*
 * Holds one process-wide instance that puts an LRU map from URL strings to bitmaps, sized in
 * bitmap bytes, in front of callers. get and put return null whenever no cache instance is
 * present.
 */
package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.nornera.android.log.LogTags;

public final class BitmapCache
{
    private static final String tag = LogTags.forClass(BitmapCache.class);

    private static BitmapCache instance;

    /**
     * Null means caching is off, and get and put both check for that first.
     */
    private LruCache<String, Bitmap> cache;

    private BitmapCache()
    {
        try
        {
            // The cache is created and then discarded, which leaves caching disabled.
            cache = new BitmapLruCache(6 * 1024 * 1024);
            cache = null;
        }
        catch(Throwable e)
        {
        }

    }

    @SuppressWarnings("NestedSynchronizedStatement")
    public static synchronized BitmapCache getInstance()
    {
        synchronized(BitmapCache.class)
        {
            if(instance == null)
            {
                instance = new BitmapCache();
            }
        }

        return instance;
    }

    public final Bitmap get(String url)
    {
        if(cache == null)
            return null;
        return cache.get(url);
    }

    /**
     * With a cache present, returns the bitmap previously stored under the same URL, as
     * LruCache.put does. Without one, it stores nothing and returns null.
     */
    public final Bitmap put(String url, Bitmap bitmap)
    {
        if(cache == null)
            return null;
        return cache.put(url, bitmap);
    }

    // Base BitmapLruCache implementation
    static class BitmapLruCache extends LruCache<String, Bitmap>
    {
        /**
         * cacheSize is a byte budget because sizeOf reports bytes, so 6 * 1024 * 1024 gives
         * 6291456 bytes.
         */
        public BitmapLruCache(int cacheSize)
        {
            super(cacheSize);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        protected int sizeOfBitmap(String key, Bitmap bitmap)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            {
                return bitmap.getByteCount();
            }
            else
            {
                // Older platforms lack getByteCount, so the size is row stride times height. For
                // example, a 100x100 ARGB_8888 bitmap has 400-byte rows and 40000 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        protected int sizeOf(String key, Bitmap bitmap)
        {
            return sizeOfBitmap(key, bitmap);
        }
    }



}
