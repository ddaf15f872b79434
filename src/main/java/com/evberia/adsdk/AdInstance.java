package com.evberia.adsdk;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.evberia.adsdk.AdPlacements.Placement;
import com.evberia.adsdk.loader.AdLoadListener;
import com.evberia.adsdk.loader.AdLoader;
import com.evberia.adsdk.loader.mopub.MoPubAdLoader;
import com.evberia.adsdk.loader.mopub.config.MoPubConfig;
import com.evberia.adsdk.util.LogRouter;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.RequestParameters;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class AdInstance {
    /**
     * Holds one instance per placement, keyed by ordinal; lookups and inserts lock on this array.
     */
    private static volatile SparseArray<AdInstance> instances = new SparseArray();
    private AdLoader adWrapper = null;
    private AdLoadListener callback = null;
    private final Placement position;
    private int retryCount = 0;

    private AdInstance(Placement pos) {
        this.position = pos;
    }

    public static AdInstance getInstance(Placement pos) {
        AdInstance adInstance;
        synchronized (instances) {
            LogRouter.getInstance().log("[getInstance] postition:" + pos);
            int key = pos.ordinal();
            adInstance = instances.get(key);
            if (adInstance == null) {
                synchronized (AdInstance.class) {
                    adInstance = instances.get(key);
                    if (adInstance == null) {
                        adInstance = new AdInstance(pos);
                        instances.put(key, adInstance);
                    }
                }
            }
        }
        return adInstance;
    }

    private void logState(String msg) {
        LogRouter.getInstance().log(msg + "@state:" + getState() + " @pos:" + this.position);
    }

    /**
     * Returns 0 while no loader exists; otherwise the loader reports its own state.
     */
    public final int getState() {
        return this.adWrapper != null ? this.adWrapper.getState() : 0;
    }

    /**
     * Stores the listener, then either loads through a loader built from the placement's config or
     * retries while init is pending.
     */
    public final void startFetch(final AdLoadListener listener, final ViewGroup container) {
        logState("startFetch");
        this.callback = listener;
        // Status 1 means the SDK finished initializing.
        if (AdManagerState.InstanceHolder.getInstance().status == 1) {
            if (this.adWrapper == null) {
                logState("generateAdWrapper");
                MoPubConfig config = AdManagerState.InstanceHolder.getInstance().adConfigs.get(this.position.ordinal());
                MoPubAdRenderer renderer = config != null ? config.createRenderer() : null;
                String adUnitId = config != null ? config.getAdUnitId() : null;
                RequestParameters parameters = config != null ? config.createRequestParameters() : null;
                // A loader is built only when both the config and its renderer exist; otherwise
                // the failure is reported as -10001 below.
                this.adWrapper = (config == null || renderer == null) ? null : new MoPubAdLoader(AdSdk.getContext(), adUnitId, renderer, parameters);
                if (this.adWrapper == null) {
                    LogRouter.getInstance().logWarning("generateAdWrapper fail!!!  position: " + this.position + " config ready: " + (config != null) + " renderer ready: " + (renderer != null));
                }
            }
            if (this.adWrapper == null) {
                logState("no wrapper");
                // CallDialogService pre-fetches with a null listener.
                if (this.callback != null) this.callback.onAdFailed(-10001);
            } else {
                // load(pos, listener) passes a null container, so attaching is skipped on that
                // path.
                if (container != null) {
                    logState("setViewContainer");
                    this.adWrapper.attachContainer(container);
                }
                this.adWrapper.loadAd(AdSdk.getContext(), this.callback);
            }
        } else {
            logState("not ready");
            // Retry a few times after a short delay while the SDK is still initializing.
            if (this.retryCount < 3) {
                // The count is never reset, not even by release(), so each placement gets at most
                // three delayed retries in total.
                this.retryCount++;
                // The retry fires on the main thread after 500 ms with the same listener and
                // container.
                Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public final void call(Long tick) {
                        LogRouter.getInstance().log("DBG_L retry request");
                        AdInstance.this.startFetch(listener, container);
                    }
                });
            } else if (this.callback != null) {
                this.callback.onAdFailed(-10002);
            }
        }
    }

    /**
     * Drops the listener and destroys the loader, so the next startFetch builds a fresh one from
     * the current config.
     */
    public final void release() {
        this.callback = null;
        if (this.adWrapper != null) {
            this.adWrapper.destroy();
            this.adWrapper = null;
        }
    }
}
