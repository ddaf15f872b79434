/*
 * Drives one MoPubNative request through the AdLoader states. loadAd starts a request only from
 * idle or failed, onNativeLoad stores the ad and delivers it, and onNativeFail reports the error
 * ordinal. The listener and container are read at delivery time, so a listener passed during a
 * load in progress still gets the result. destroy releases the request and the ad and returns the
 * loader to idle.
 */
package com.evberia.adsdk.loader.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evberia.adsdk.loader.AdContent;
import com.evberia.adsdk.loader.AdLoadListener;
import com.evberia.adsdk.loader.AdLoader;
import com.evberia.adsdk.util.LogRouter;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;

/**
 * Loads a MoPub native ad for one ad unit. A loaded ad is kept, so a later loadAd (after a
 * pre-fetch) delivers it at once; with a container attached, the ad is rendered into it.
 */
public final class MoPubAdLoader extends AdLoader implements MoPubNative.MoPubNativeNetworkListener,
        NativeAd.MoPubNativeEventListener {
    private final MoPubNative moPubNative;
    private final RequestParameters requestParameters;
    private AdLoadListener listener;
    private ViewGroup container;
    private AdContent adContent;

    /**
     * The renderer is registered before any request, so the ad the request returns can be drawn
     * with it.
     */
    public MoPubAdLoader(Context context, String adUnitId, MoPubAdRenderer renderer, RequestParameters requestParameters) {
        this.moPubNative = new MoPubNative(context, adUnitId, this);
        this.moPubNative.registerAdRenderer(renderer);
        this.requestParameters = requestParameters;
    }

    @Override
    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void loadAd(Context context, AdLoadListener listener) {
        this.listener = listener;
        // A kept ad is delivered again to the new listener without a new request. A second call
        // while loading only swaps the listener.
        if (state == 3) {
            deliver();
        } else if (state != 2) {
            state = 2;
            moPubNative.makeRequest(requestParameters);
        }
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        // Registering as the event listener routes the ad's impression and click events to
        // onImpression and onClick.
        nativeAd.setMoPubNativeEventListener(this);
        adContent = new AdContent(nativeAd);
        state = 3;
        deliver();
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        LogRouter.getInstance().logWarning("load fail: " + errorCode);
        state = -1;
        if (listener != null) {
            // The code passed on is the enum's ordinal, so it follows the declaration order of
            // NativeErrorCode.
            listener.onAdFailed(errorCode.ordinal());
        }
    }

    private void deliver() {
        if (container != null) {
            View view = adContent.createView(container.getContext(), container);
            // The new view is created before the old children are removed, so the container ends
            // up holding only the new ad.
            container.removeAllViews();
            container.addView(view);
            adContent.renderView(view);
        }
        if (listener != null) {
            listener.onAdLoaded(adContent);
        }
    }

    @Override
    public void onImpression(View view) {
        LogRouter.getInstance().log("onImpression");
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void destroy() {
        moPubNative.destroy();
        if (adContent != null) {
            adContent.destroy();
            adContent = null;
        }
        listener = null;
        container = null;
        state = 0;
    }
}
