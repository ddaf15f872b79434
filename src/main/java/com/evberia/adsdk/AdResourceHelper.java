/*
 * Static accessors for the ad SDK's string and placeholder drawable. Both lookups go through
 * AdSdk.getContext, so they work only once AdSdk.init has run.
 */
package com.evberia.adsdk;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Reads the ad SDK's resources through the context that AdSdk.init stored.
 */
public final class AdResourceHelper {
    public static String getString(int resId) {
        return AdSdk.getContext().getString(resId);
    }

    public static Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(AdSdk.getContext(), R.drawable.ad_placeholder);
    }
}
