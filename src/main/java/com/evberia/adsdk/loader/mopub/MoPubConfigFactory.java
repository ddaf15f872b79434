/*
 * Maps each ad placement to a MoPubConfig that holds its ad unit id and a ViewBinder. The binder
 * names which views of the placement's layout receive the ad's title, text, call to action and
 * images. With isTest, every placement shares TEST_AD_UNIT_ID but keeps its own binder, so test
 * ads still render in the real layouts.
 */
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
                        new ViewBinder.Builder(R.layout.ad_native_in_app).titleId(R.id.ad_in_app_headline)
                                .textId(R.id.ad_in_app_body).callToActionId(R.id.ad_in_app_call_to_action)
                                .iconImageId(R.id.ad_in_app_icon).build());
            // The banner binds no body text or icon, only the title, call to action and main
            // image.
            case CALL_END_BANNER:
                return new MoPubConfig(placement, isTest ? TEST_AD_UNIT_ID : "call-end-banner-native",
                        new ViewBinder.Builder(R.layout.ad_native_call_end).titleId(R.id.ad_headline)
                                .callToActionId(R.id.ad_call_to_action).mainImageId(R.id.ad_image).build());
            case CALL_END_FULL:
                return new MoPubConfig(placement, isTest ? TEST_AD_UNIT_ID : "call-end-full-native",
                        new ViewBinder.Builder(R.layout.ad_native_call_end_full).titleId(R.id.ad_headline)
                                .textId(R.id.ad_body).callToActionId(R.id.ad_call_to_action)
                                .mainImageId(R.id.ad_image).iconImageId(R.id.ad_icon).build());
            // Placements without a case return null, so callers must check the config before using
            // it.
            default:
                return null;
        }
    }
}
