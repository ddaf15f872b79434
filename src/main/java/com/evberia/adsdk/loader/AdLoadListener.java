/*
 * Callbacks an AdLoader uses to report a loaded ad, a failure code or a click.
 */
package com.evberia.adsdk.loader;

public interface AdLoadListener {
    void onAdLoaded(AdContent adContent);

    void onAdFailed(int errorCode);

    void onAdClicked();
}
