// Stand-in for MoPub's AdMob adapter com.mopub.nativeads.admob.AdMobCustomEvent (not served): an
// ad carrying an AdMob content or app-install ad.
package com.mopub.nativeads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mopub.nativeads.StaticNativeAd;

public class AdMobCustomEvent {
    public static class AdMobStaticNativeAd extends StaticNativeAd {
        private final NativeContentAd nativeContentAd;
        private final NativeAppInstallAd nativeAppInstallAd;

        public AdMobStaticNativeAd(NativeContentAd nativeContentAd, NativeAppInstallAd nativeAppInstallAd) {
            this.nativeContentAd = nativeContentAd;
            this.nativeAppInstallAd = nativeAppInstallAd;
        }

        public NativeContentAd getNativeContentAd() {
            return nativeContentAd;
        }

        public NativeAppInstallAd getNativeAppInstallAd() {
            return nativeAppInstallAd;
        }
    }
}
