package com.evberia.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.evberia.adsdk.AdPlacements.Placement;
import com.evberia.adsdk.loader.AdLoadListener;
import com.evberia.adsdk.loader.mopub.MoPubConfigFactory;
import com.evberia.adsdk.util.LogRouter;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class AdSdk {
    private static Context appContext = null;

    public static Context getContext() {
        return appContext;
    }

    /**
     * A call made while initialization is still running is ignored; after status 1 or -2, a new
     * call reloads everything.
     */
    public static synchronized void init(Context context) {
        // The application context is kept so the static field does not hold on to an Activity.
        appContext = context.getApplicationContext();
        final AdManagerState state = AdManagerState.InstanceHolder.getInstance();
        if (state.changeStatus(0)) {
            // Load the stored settings and ad configs off the main thread.
            Single.create(new Single.OnSubscribe<Integer>() {
                @Override
                public final void call(SingleSubscriber<? super Integer> singleSubscriber) {
                    SharedPreferences sharedPreferences = AdSdkPrefs.SingletonHolder.instance.prefs;
                    // debug_mode is forced back to false on every init.
                    sharedPreferences.edit().putBoolean("debug_mode", false).apply();
                    for (Placement placement : Placement.values()) {
                        // Every placement's config is built with the same stored test-config flag.
                        state.adConfigs.put(placement.ordinal(), MoPubConfigFactory.createConfig(placement,
                                sharedPreferences.getBoolean(AdResourceHelper.getString(R.string.prefKeyTestConfig), false)));
                    }
                    state.setAdMobTestDeviceEnabled(sharedPreferences.getBoolean(AdResourceHelper.getString(R.string.prefKeyAdMobTestDevice), false));
                    state.setMockLocation(sharedPreferences.getString(AdResourceHelper.getString(R.string.prefKeyMockLocation), null));
                    if (singleSubscriber != null) {
                        // 1 is the ready status that startFetch checks before building a loader.
                        singleSubscriber.onSuccess(Integer.valueOf(1));
                    }
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public final void call(Integer newStatus) {
                    state.changeStatus(newStatus.intValue());
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable e) {
                    // -2 leaves startFetch treating the SDK as not ready, so loads retry and then
                    // fail with -10002.
                    state.changeStatus(-2);
                    LogRouter.getInstance().logError("initialize fail:", e);
                }
            });
        }
    }

    public static void load(Placement pos, AdLoadListener listener) {
        AdInstance.getInstance(pos).startFetch(listener, null);
    }

    public static void load(Placement pos, AdLoadListener listener, ViewGroup container) {
        AdInstance.getInstance(pos).startFetch(listener, container);
    }

    public static void setMockLocation(String countryCode) {
        AdManagerState.InstanceHolder.getInstance().setMockLocation(countryCode);
    }

    public static void setAdMobTestDeviceEnabled(boolean enabled) {
        AdManagerState.InstanceHolder.getInstance().setAdMobTestDeviceEnabled(enabled);
    }

    /**
     * A loader state of 3 counts as ready.
     */
    public static boolean isReady(Placement pos) {
        return AdInstance.getInstance(pos).getState() == 3;
    }

    public static void release(Placement placement) {
        AdInstance.getInstance(placement).release();
    }

    /**
     * Rebuilds every placement's config and releases its instance so the next load uses the new
     * config; the init status is left unchanged.
     */
    public static void resetConfigs(boolean isTest) {
        AdManagerState state = AdManagerState.InstanceHolder.getInstance();
        state.adConfigs.clear();
        for (Placement position : Placement.values()) {
            AdInstance.getInstance(position).release();
            state.adConfigs.put(position.ordinal(), MoPubConfigFactory.createConfig(position, isTest));
        }
    }
}
