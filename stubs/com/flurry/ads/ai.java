// Stand-in for the Flurry Ads SDK internal event enum com.flurry.ads.ai (Flurry is not served):
// each event with its name in al.
package com.flurry.ads;

public enum ai {
    EV_CLICKED("clicked"),
    EV_RENDERED("rendered"),
    EV_PAGE_LOAD_FINISHED("pageLoadFinished"),
    EV_AD_CLOSED("adClosed"),
    EV_RENDER_FAILED("renderFailed");

    public final String al;

    ai(String name) {
        this.al = name;
    }
}
