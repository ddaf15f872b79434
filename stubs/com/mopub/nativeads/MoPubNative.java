// Stand-in for MoPub SDK's com.mopub.nativeads.MoPubNative (MoPub is not served): answers a request
// with a plain static native ad from the small local inventory below, keyed by ad unit id, and
// with NETWORK_NO_FILL for a unit it doesn't hold.
package com.mopub.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private static final String IMAGE_URL = "file:///android_asset/ads/ad_image.png";
    private static final String ICON_URL = "file:///android_asset/ads/ad_icon.png";
    private static final String PRIVACY_URL = "https://www.mopub.com/optout/";

    /** Ad unit id -> title, text, call to action, click destination. */
    private static final Map<String, String[]> INVENTORY = new HashMap<>();

    static {
        INVENTORY.put("call-log-native", new String[]{"Fresh groceries at your door",
                "Same-day delivery from local stores.", "Order now", "https://www.example.com/call-log"});
        INVENTORY.put("call-end-banner-native", new String[]{"Your weekend getaway",
                "Hotels near you from the lowest price.", "Book now", "https://www.example.com/call-end-banner"});
        INVENTORY.put("call-end-full-native", new String[]{"Learn a language in 10 minutes a day",
                "Short daily lessons, on any phone.", "Start free", "https://www.example.com/call-end-full"});
        INVENTORY.put("test-native", new String[]{"Test ad", "A test ad from the test ad unit.",
                "Open", "https://www.example.com/test"});
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener moPubNativeNetworkListener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener moPubNativeNetworkListener) {
        this.adUnitId = adUnitId;
        this.moPubNativeNetworkListener = moPubNativeNetworkListener;
    }

    public void registerAdRenderer(MoPubAdRenderer moPubAdRenderer) {
        renderers.add(moPubAdRenderer);
    }

    public void makeRequest(RequestParameters requestParameters) {
        MoPubNativeNetworkListener listener = moPubNativeNetworkListener;
        if (listener == null) {
            return;
        }
        String[] assets = INVENTORY.get(adUnitId);
        if (assets == null) {
            // Listener calls come back before makeRequest returns here; MoPub answers
            // asynchronously after a network request.
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            return;
        }
        MoPubCustomEventNative.MoPubStaticNativeAd ad = new MoPubCustomEventNative.MoPubStaticNativeAd();
        ad.title = assets[0];
        ad.text = assets[1];
        ad.callToAction = assets[2];
        ad.clickDestinationUrl = assets[3];
        ad.mainImageUrl = IMAGE_URL;
        ad.iconImageUrl = ICON_URL;
        ad.privacyInformationIconClickThroughUrl = PRIVACY_URL;
        for (MoPubAdRenderer renderer : renderers) {
            if (renderer.supports(ad)) {
                listener.onNativeLoad(new NativeAd(renderer, ad));
                return;
            }
        }
        listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
    }

    public void destroy() {
        moPubNativeNetworkListener = null;
    }
}
