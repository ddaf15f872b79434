// Stand-in for the Flurry Ads SDK internal singleton com.flurry.ads.kf (Flurry is not served):
// a() starts it, d() gives its ad manager (null before a()).
package com.flurry.ads;

final class kf {
    private static dl adManager;

    static synchronized void a() {
        if (adManager == null) {
            adManager = new dl();
        }
    }

    static synchronized dl d() {
        return adManager;
    }
}
