// Stand-in for Play services ads' com.google.android.gms.ads.formats.NativeAd (not served): an
// AdMob native ad and its images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
