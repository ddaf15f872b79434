// Stand-in for the InLoco Media adapter ad type
// com.mopub.nativeads.inlocomedia.InLocoMediaBaseForwardingNativeAd (not served).
package com.mopub.nativeads.inlocomedia;

import com.mopub.nativeads.StaticNativeAd;

public class InLocoMediaBaseForwardingNativeAd extends StaticNativeAd {
}
