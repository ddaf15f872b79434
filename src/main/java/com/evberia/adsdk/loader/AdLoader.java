/*
 * Base type for per-placement loaders. Subclasses drive the shared state field, and callers read
 * it through the final getState.
 */
package com.evberia.adsdk.loader;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Loads the ad of one placement. States: 0 idle, 2 loading, 3 loaded, -1 failed.
 */
public abstract class AdLoader {
    protected int state = 0;

    public final int getState() {
        return state;
    }

    public abstract void attachContainer(ViewGroup container);

    public abstract void loadAd(Context context, AdLoadListener listener);

    public abstract void destroy();
}
