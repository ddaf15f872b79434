// Stand-in for the Flurry Ads SDK internal ad manager com.flurry.ads.dl (Flurry is not served):
// keeps one ad object per ad space.
package com.flurry.ads;

import java.util.HashMap;
import java.util.Map;

final class dl {
    private final Map<String, ad> ads = new HashMap<>();

    synchronized ad a(String adSpace) {
        ad adObject = ads.get(adSpace);
        if (adObject == null) {
            adObject = new ad();
            ads.put(adSpace, adObject);
        }
        return adObject;
    }
}
