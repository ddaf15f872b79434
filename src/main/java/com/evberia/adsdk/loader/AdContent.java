/*
 * Wraps one MoPub NativeAd so callers can handle a loaded ad without the MoPub API. createView
 * inflates the ad's layout, renderView fills and registers that view, and destroy releases the ad.
 */
package com.evberia.adsdk.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.NativeAd;

/**
 * A loaded ad: creates its view through the ad's renderer and renders into it.
 */
public final class AdContent {
    final NativeAd nativeAd;

    public AdContent(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public View createView(Context context, ViewGroup parent) {
        return nativeAd.createAdView(context, parent);
    }

    /**
     * Renders into the view (or a parent of it) and tracks its impression and clicks.
     */
    public void renderView(View view) {
        // Binding runs before prepare, so tracking starts on a view that already shows the ad.
        nativeAd.renderAdView(view);
        nativeAd.prepare(view);
    }

    public void destroy() {
        nativeAd.destroy();
    }
}
