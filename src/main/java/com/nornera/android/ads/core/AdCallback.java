package com.nornera.android.ads.core;

import android.content.Context;

import com.nornera.android.ads.AdError;
import com.nornera.android.private_.AdRequestConfig;

/**
 * Receives the answer to one ad request.
 *
 * @param <T> the ad type delivered
 * @param <R> spare result type (unused by the callers)
 */
public abstract class AdCallback<T, R>
{
    private final Context context;
    private final AdRequestConfig config;

    public AdCallback(Context context, AdRequestConfig config)
    {
        this.context = context;
        this.config = config;
    }

    public Context getContext()
    {
        return context;
    }

    public AdRequestConfig getConfig()
    {
        return config;
    }

    public abstract void onSuccess(T ad);

    public abstract void onError(AdError error);
}
