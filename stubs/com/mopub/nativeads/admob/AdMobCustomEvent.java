// Stand-in for MoPub's AdMob adapter com.mopub.nativeads.admob.AdMobCustomEvent (not served): an
// ad carrying an AdMob content or app-install ad.
package com.mopub.nativeads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mopub.nativeads.StaticNativeAd;

public class AdMobCustomEvent {
    /** Never made here: the MoPubNative stand-in serves only MoPub ads. */
    public static class AdMobStaticNativeAd extends StaticNativeAd {
        public NativeContentAd getNativeContentAd() {
            return null;
        }

        public NativeAppInstallAd getNativeAppInstallAd() {
            return null;
        }
    }
}
