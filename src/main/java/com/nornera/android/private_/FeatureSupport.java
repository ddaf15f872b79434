package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nornera.android.profile.DeviceInfo;

import java.util.HashMap;

/** Utility class for MRAID commands feature support checking. */
public final class FeatureSupport {

    /**
     * Filled once per process by the first getFeatures call that has an activity or view. Later
     * calls return it unchanged, whatever arguments they pass.
     */
    private static HashMap<MraidFeature, Boolean> featureCache;

    /**
     * Checks whether {@code playVideo} command is supported by the host.
     *
     * @param activity Activity to look up supported Intent.
     * @param view     View context which may have the window instance of the activity.
     * @return {@code true} if supported; {@code false} otherwise.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isInlineVideoSupported(Activity activity, View view) {
        // To play video in an activity, the activity/screen needs to run hardware-accelerated mode
        // (android:hardwareAccelerated="true").

        if (activity == null) {
            return false;
        }

        if (view == null) {
            return false;
        }

        // Below HONEYCOMB_MR1 inline video is always reported as unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return false;
        }

        // Walks up the view tree, and any ancestor that is not hardware accelerated gives false.
        // At the root, whose parent is not a View, the window's FLAG_HARDWARE_ACCELERATED flag
        // decides.
        while (view.isHardwareAccelerated()) {
            if (!(view.getParent() instanceof View)) {
                Window window = activity.getWindow();
                if (window == null) {
                    return false;
                }

                WindowManager.LayoutParams params = window.getAttributes();
                return BitUtils.hasFlag(params.flags,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            view = (View) view.getParent();
        }

        return false;
    }

    /**
     * Checks whether {@code createCalendarEvent} command is supported by the host.
     *
     * @param context Context to look up supported Intent.
     * @return {@code true} if supported; {@code false} otherwise.
     */
    public static boolean isCalendarSupported(Context context) {
        return CalendarSupport.isSupported(context);
    }

    public static HashMap<MraidFeature, Boolean> getFeatures(Activity activity, View view) {
        if (featureCache == null) {
            // With neither argument nothing is cached and null is returned. With only a view, its
            // context is used, and inline video is cached as false for the rest of the process.
            if (activity == null && view == null) {
                return null;
            }

            Context context = (activity == null ? view.getContext() : activity);

            featureCache = new HashMap<>(MraidFeature.values().length);
            featureCache.put(MraidFeature.CALENDAR, isCalendarSupported(context));
            featureCache.put(MraidFeature.INLINE_VIDEO, isInlineVideoSupported(activity, view));
            featureCache.put(MraidFeature.STORE_PICTURE, isStorePictureSupported(context));
            featureCache.put(MraidFeature.TEL, isTelSupported(context));
            featureCache.put(MraidFeature.SMS, isSmsSupported(context));
        }

        return featureCache;
    }

    /**
     * Checks whether {@code storePicture} command is supported by the host.
     *
     * @param context Context to look up supported Intent.
     * @return {@code true} if supported; {@code false} otherwise.
     */
    public static boolean isStorePictureSupported(Context context) {
        return StorePictureSupport.isSupported(context);
    }

    /**
     * Checks whether {@code tel} URIs are supported by the host.
     *
     * @param context Context to look up supported Intent.
     * @return {@code true} if supported; {@code false} otherwise.
     */
    public static boolean isTelSupported(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The bare "tel:" URI only probes whether some activity handles the scheme.
        intent.setData(Uri.parse("tel:"));
        return DeviceInfo.canHandleIntent(context, intent);
    }

    /**
     * Checks whether {@code sms} URIs are supported by the host.
     *
     * @param context Context to look up supported Intent.
     * @return {@code true} if supported; {@code false} otherwise.
     */
    public static boolean isSmsSupported(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same probe as for tel, applied to the sms scheme.
        intent.setData(Uri.parse("sms:"));
        return DeviceInfo.canHandleIntent(context, intent);
    }
}
