// Stand-in for MoPub SDK's com.mopub.nativeads.NativeAd (MoPub is not served): a loaded ad with its
// renderer; a click on a prepared view opens the ad's destination and is reported.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.UrlAction;
import com.mopub.common.UrlHandler;

/**
 * Here the impression fires as soon as prepare is called, while MoPub's NativeAd reports it only
 * after its tracker has seen the view on screen for long enough.
 */
public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer moPubAdRenderer;
    private final StaticNativeAd baseNativeAd;
    private MoPubNativeEventListener moPubNativeEventListener;

    NativeAd(MoPubAdRenderer moPubAdRenderer, StaticNativeAd baseNativeAd) {
        this.moPubAdRenderer = moPubAdRenderer;
        this.baseNativeAd = baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        moPubNativeEventListener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return moPubAdRenderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        moPubAdRenderer.renderAdView(view, baseNativeAd);
    }

    public void prepare(final View view) {
        if (moPubNativeEventListener != null) {
            moPubNativeEventListener.onImpression(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UrlHandler.Builder().withSupportedUrlActions(UrlAction.OPEN_NATIVE_BROWSER).build()
                        .handleUrl(v.getContext(), baseNativeAd.getClickDestinationUrl());
                if (moPubNativeEventListener != null) {
                    moPubNativeEventListener.onClick(v);
                }
            }
        });
    }

    public void destroy() {
        moPubNativeEventListener = null;
    }
}
