// Stand-in for MoPub SDK's com.mopub.nativeads.MoPubCustomEventNative (MoPub is not served): the
// type of an ad served by MoPub itself.
package com.mopub.nativeads;

public class MoPubCustomEventNative {
    public static class MoPubStaticNativeAd extends StaticNativeAd {
    }
}
