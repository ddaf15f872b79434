/*
 * Builds ad objects in three ways. restoreFromConfig turns a "config" object in server extras into
 * a NativeAdCore or CoreAd and saves it under BaseAd.getStorageKey. restoreFromException restores
 * the stored ad from that key when the extras yield none. fromJson maps an ad JSON to the model
 * class for its AdType and validates it through AdValidator. Return values are unchecked generic
 * casts, so a wrong target type fails with ClassCastException at the caller's assignment.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.ads.AdType;
import com.nornera.android.ads.core.BaseAd;
import com.nornera.android.ads.core.CoreAd;
import com.nornera.android.ads.nativeads.NativeAdCore;
import com.nornera.android.exception.AdvertisementException;
import com.nornera.android.models.Ad;
import com.nornera.android.models.CustomAd;
import com.nornera.android.models.DisplayAd;
import com.nornera.android.models.NativeAd;
import com.nornera.android.models.NotificationAd;
import com.nornera.android.models.exceptions.InvalidMappingException;
import com.nornera.android.resources.exception.NorneRaException;

import org.json.JSONException;
import org.json.JSONObject;

/** {@link Ad} factory class. */
public final class AdFactory {

    @SuppressWarnings("unchecked")
    public static <T> T restoreFromException(
            Context context,
            NorneRaException exception,
            AdRequestConfig adRequestConfig
    ) throws JSONException, InvalidMappingException {
        // Extras carried by the exception are tried first; a config found there also replaces the
        // stored copy.
        BaseAd ad = restoreFromConfig(context, exception.getExtras(), adRequestConfig);

        // A null here also covers the cache setting and ad types that restoreFromConfig rejects,
        // so those requests still reach the storage lookup below.
        if (ad == null) {
            String key = BaseAd.getStorageKey(context, adRequestConfig);

            if (adRequestConfig.isNative()) {
                NativeAdCore nativeAdCore = new NativeAdCore();
                // The ad is kept only when restore reports success; otherwise the method returns
                // null.
                if (nativeAdCore.restore(context, key)) {
                    ad = nativeAdCore;
                }
            } else {
                CoreAd coreAd = new CoreAd();
                if (coreAd.restore(context, key)) {
                    ad = coreAd;
                }
            }
        }

        return (T) ad;
    }

    @SuppressWarnings("unchecked")
    public static <T> T restoreFromConfig(
            Context context,
            JSONObject extras,
            AdRequestConfig adRequestConfig
    ) throws JSONException, InvalidMappingException {
        BaseAd ad = null;

        // Cache-disabled requests and notification or custom ad types never produce a core ad
        // here.
        if (adRequestConfig.isCacheDisabled() ||
                adRequestConfig.getAdType().isNotification() ||
                adRequestConfig.getAdType().isCustom()) {
            return null;
        }

        if (extras != null && extras.has("config")) {
            JSONObject configJson = extras.getJSONObject("config");

            if (adRequestConfig.isNative()) {
                ad = new NativeAdCore(configJson);
            } else {
                ad = new CoreAd(configJson);
            }

            // Saved at once, so a later request that carries no config can recover it through
            // restoreFromException.
            ad.save(context, BaseAd.getStorageKey(context, adRequestConfig));
        }

        return (T) ad;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Ad> T fromJson(JSONObject jsonObject, AdType adType)
            throws InvalidMappingException {
        try {
            Ad ad = null;

            // Type checks run in this order and the first match wins. Each branch builds the ad
            // and then validates it, so a validation failure throws and the built ad is never
            // returned.
            if (adType.isDisplay()) {
                ad = new DisplayAd(jsonObject, adType);
                AdValidator.validateDisplayAd((DisplayAd) ad);
            } else if (adType.isNative()) {
                ad = new NativeAd(jsonObject, adType);
                AdValidator.validateNativeAd((NativeAd) ad);
            } else if (adType.isNotification()) {
                ad = new NotificationAd(jsonObject, adType);
                AdValidator.validateNotificationAd((NotificationAd) ad);
            } else if (adType.isCustom()) {
                ad = new CustomAd(jsonObject, adType);
                AdValidator.validateCustomAd((CustomAd) ad);
            } else {
                throw new InvalidMappingException("Unsupported AdType received: " + adType);
            }

            return (T) ad;
        } catch (AdvertisementException ae) {
            throw new InvalidMappingException(ae.getMessage(), ae);
        }
    }

}
