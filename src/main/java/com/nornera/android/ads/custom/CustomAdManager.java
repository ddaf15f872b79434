/*
 * Public entry point for requesting a custom ad. The short overload builds an AdRequest carrying
 * the saved user profile, but only while the SDK module is enabled. The main overload checks the
 * API level, builds an AdRequestConfig for AdType.CUSTOM and hands AdRequester a callback. On
 * success that callback wraps the CustomAd in a CustomAdResponse. Both results reach the listener
 * through TaskExecutor.post instead of being called directly.
 */
package com.nornera.android.ads.custom;

import android.content.Context;

import com.nornera.android.ads.AdError;
import com.nornera.android.ads.AdRequest;
import com.nornera.android.ads.AdType;
import com.nornera.android.ads.core.AdCallback;
import com.nornera.android.ads.core.AdRequester;
import com.nornera.android.log.Logger;
import com.nornera.android.models.CustomAd;
import com.nornera.android.private_.AdRequestConfig;
import com.nornera.android.private_.AndroidUtils;
import com.nornera.android.private_.SdkSettings;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.profile.UserProfile;

public class CustomAdManager
{


    /**
     * All members are static, so instances are never needed.
     */
    private CustomAdManager()
    {
    }

    /**
     * Requests a Custom Ad
     *
     * @param context  The given context
     * @param listener The callback listener for received custom ad event or error
     */
    public static void requestAd(Context context, RequestListener listener)
    {
        // When the SDK module is disabled, the request stays null and is still forwarded, so the
        // config is built with a null request.
        AdRequest request = null;
        if(SdkSettings.Module.SDK.isEnabled())
        {
            request = new AdRequest();
            request.setUserProfile(UserProfile.getSavedProfile(context));
        }
        requestAd(context, request, listener);
    }

    public static void requestAd(final Context context, final AdRequest request, final RequestListener listener)
    {
        // A failed check has already posted INVALID_SDK_VERSION to the listener, so the method
        // returns before logging or requesting anything.
        if(!checkForErrorsBeforeRequesting(listener))
        {
            return;
        }

        // A null request logs just "Requesting CustomAd"; otherwise ". " and the request's string
        // form are appended.
        Logger.logInfo("Requesting CustomAd" + (request != null ? ". "+request : ""));

        final AdRequestConfig config = new AdRequestConfig(AdType.CUSTOM, request, 7);

        AdRequester.request(new AdCallback<CustomAd, Void>(context, config)
        {
            @Override
            public final void onSuccess(CustomAd ad)
            {
                Logger.logInfo("CustomAd received");
                // The wrapper is built on the callback's thread, so the listener receives a
                // CustomAdResponse, never the raw CustomAd.
                final CustomAdResponse customAdResponse = new CustomAdResponse(ad);
                // Success is delivered through the same TaskExecutor.post route that notifyAdError
                // uses for errors.
                TaskExecutor.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onAdReceived(customAdResponse);
                    }
                });
            }

            @Override
            public final void onError(AdError error)
            {
                Logger.logError("CustomAd request has failed with error: " + error);
                notifyAdError(listener, error);
            }
        });
    }

    private static void notifyAdError(final RequestListener listener, final AdError error)
    {
        TaskExecutor.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onAdError(error);
            }
        });
    }

    /**
     * Check for possible problems before requesting an ad and fire callback with the error that occurred.
     *
     * @return true if a new ad can be requested, false otherwise
     */
    private static boolean checkForErrorsBeforeRequesting(final RequestListener listener)
    {
        // This is the only precondition checked; every other case returns true and lets the
        // request proceed.
        if(!AndroidUtils.isApiLevelSupported())
        {
            Logger.logError("Request ad failed. Unsupported Android SDK version.");
            notifyAdError(listener, AdError.INVALID_SDK_VERSION);
            return false;
        }

        return true;
    }

    /**
     * Request callback listener for custom ad request events
     */
    public interface RequestListener
    {

        void onAdReceived(CustomAdResponse response);

        void onAdError(AdError error);

    }
}
