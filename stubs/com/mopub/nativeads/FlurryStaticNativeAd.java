// Stand-in for MoPub's Flurry adapter ad type com.mopub.nativeads.FlurryStaticNativeAd (not served).
package com.mopub.nativeads;

public class FlurryStaticNativeAd extends StaticNativeAd {
}
