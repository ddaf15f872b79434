// Stand-in for MoPub SDK's com.mopub.nativeads.StaticNativeAd (MoPub is not served): holds the
// assets of a static native ad.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public abstract class StaticNativeAd extends BaseNativeAd {
    String title;
    String text;
    String callToAction;
    String mainImageUrl;
    String iconImageUrl;
    String clickDestinationUrl;
    String privacyInformationIconClickThroughUrl;
    final Map<String, Object> extras = new HashMap<>();

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getMainImageUrl() {
        return mainImageUrl;
    }

    public final String getIconImageUrl() {
        return iconImageUrl;
    }

    public final String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public final String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }

    public final Map<String, Object> getExtras() {
        return extras;
    }
}
