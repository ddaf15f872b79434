/*
 * Pairs a placement with its ad unit id and view binder, and builds the MoPub objects a loader
 * needs. These are a renderer chosen by placement that draws with the binder, and the request
 * parameters.
 */
package com.evberia.adsdk.loader.mopub.config;

import com.evberia.adsdk.AdPlacements.Placement;
import com.mopub.nativeads.CallEndFullMoPubNativeAdRenderer;
import com.mopub.nativeads.CallEndMoPubNativeAdRenderer;
import com.mopub.nativeads.InAppMoPubNativeAdRenderer;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

/**
 * One placement's ad unit and the renderer that draws its ads with the placement's view binder.
 */
public final class MoPubConfig {
    private final Placement placement;
    private final String adUnitId;
    private final ViewBinder viewBinder;

    public MoPubConfig(Placement placement, String adUnitId, ViewBinder viewBinder) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.viewBinder = viewBinder;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The renderer class follows the placement, not the ad unit, so a test unit still draws with
     * the placement's own renderer.
     */
    public MoPubAdRenderer createRenderer() {
        switch (placement) {
            case CALL_LOG:
                return new InAppMoPubNativeAdRenderer(viewBinder);
            case CALL_END_BANNER:
                return new CallEndMoPubNativeAdRenderer(viewBinder);
            case CALL_END_FULL:
                return new CallEndFullMoPubNativeAdRenderer(viewBinder);
            // Other placements get no renderer.
            default:
                return null;
        }
    }

    /**
     * Each call makes a fresh RequestParameters with nothing set.
     */
    public RequestParameters createRequestParameters() {
        return new RequestParameters();
    }
}
