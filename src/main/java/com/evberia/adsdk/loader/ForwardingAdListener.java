/*
 * Default AdLoadListener whose callbacks each write one debug line through LogRouter. A subclass
 * that overrides only some callbacks still gets the others logged.
 */
package com.evberia.adsdk.loader;

import com.evberia.adsdk.util.LogRouter;

/**
 * A listener that only logs; callers override the callbacks they need.
 */
public class ForwardingAdListener implements AdLoadListener {
    @Override
    public void onAdLoaded(AdContent adContent) {
        LogRouter.getInstance().log("onAdLoaded");
    }

    @Override
    public void onAdFailed(int errorCode) {
        LogRouter.getInstance().log("onAdFailed " + errorCode);
    }

    @Override
    public void onAdClicked() {
        LogRouter.getInstance().log("onAdClicked");
    }
}
