// Stand-in for MoPub SDK's com.mopub.nativeads.BaseNativeAd (MoPub is not served): the base ad type.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
