package com.evberia.adsdk.loader.mopub;

import com.evberia.adsdk.AdPlacements.Placement;
import com.evberia.adsdk.R;
import com.evberia.adsdk.loader.mopub.config.MoPubConfig;
import com.mopub.nativeads.ViewBinder;

/**
 * Builds each placement's config: its ad unit (the test unit when isTest) and the ids of its
 * layout's views.
 */
public final class MoPubConfigFactory {
    static final String TEST_AD_UNIT_ID = "test-native";

    public static MoPubConfig createConfig(Placement placement, boolean isTest) {
        switch (placement) {
            case CALL_LOG:
                return new MoPubConfig(placement, isTest ? TEST_AD_UNIT_ID : "call-log-native",
                        new ViewBinder.Builder(R.layout.e).titleId(R.id.v).textId(R.id.t)
                                .callToActionId(R.id.s).iconImageId(R.id.f).build());
            case CALL_END_BANNER:
                return new MoPubConfig(placement, isTest ? TEST_AD_UNIT_ID : "call-end-banner-native",
                        new ViewBinder.Builder(R.layout.h).titleId(R.id.p).callToActionId(R.id.q)
                                .mainImageId(R.id.l).build());
            case CALL_END_FULL:
                return new MoPubConfig(placement, isTest ? TEST_AD_UNIT_ID : "call-end-full-native",
                        new ViewBinder.Builder(R.layout.i).titleId(R.id.p).textId(R.id.j).callToActionId(R.id.q)
                                .mainImageId(R.id.l).iconImageId(R.id.k).build());
            default:
                return null;
        }
    }
}
