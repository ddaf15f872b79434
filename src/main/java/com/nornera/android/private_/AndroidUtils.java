/*
 * Static environment checks for the SDK: API level, the credentials recorded at start-up, the
 * service declared in the manifest, and a few permissions. The credential flags are process-wide
 * state. registerKeys sets them and isMissingCredentials reads them, so the second answers
 * correctly only after the first has run.
 */
package com.nornera.android.private_;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nornera.android.core.communication.CommunicationClient;
import com.nornera.android.log.Logger;

public final class AndroidUtils
{
    /**
     * Devices below this API level are reported as unsupported.
     */
    private static final int MIN_API_LEVEL = Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /**
     * Volatile so that values written by registerKeys on one thread are seen by readers on other
     * threads.
     */
    private static volatile boolean hasMapsKey;
    private static volatile boolean hasAdsKey;

    private AndroidUtils()
    {
    }

    public static boolean isApiLevelSupported()
    {
        return Build.VERSION.SDK_INT >= MIN_API_LEVEL;
    }

    /**
     * Records which credentials the app gave at start-up.
     */
    public static void registerKeys(Context context, boolean mapsKey, boolean adsKey)
    {
        hasMapsKey = mapsKey;
        hasAdsKey = adsKey;
    }

    /**
     * True when the app gave neither the maps key nor the ads key.
     */
    public static boolean isMissingCredentials(Context context)
    {
        // Before registerKeys runs, both flags are false, so this reports missing credentials.
        return !hasMapsKey && !hasAdsKey;
    }

    public static boolean hasClientId(CommunicationClient client)
    {
        // False for a null client and for an app id that ValidationUtils treats as empty.
        return client != null && !ValidationUtils.isEmpty(client.getAppId());
    }

    /**
     * Warns when the app's manifest does not declare the SDK's service.
     */
    public static void validateEnvironment()
    {
        Context context = AppContextHolder.getAppContext();
        // The service is named by its class name string. resolveService returns null when no
        // matching service is declared for this package.
        Intent service = new Intent().setComponent(
                new ComponentName(context, "com.nornera.android.NorneRaService"));
        if (context.getPackageManager().resolveService(service, 0) == null)
        {
            // This only logs a warning; start-up continues either way.
            Logger.logWarning("NorneRaService is not declared in the AndroidManifest.xml");
        }
    }

    public static boolean hasPermission(Context context, String permission)
    {
        // When called during an IPC, this passes if either the caller or this app holds the
        // permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkLegacyStorageAccess(Context context)
    {
        // Checks WRITE_EXTERNAL_STORAGE.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkRuntimeStorageAccess(Context context)
    {
        // Checks the same WRITE_EXTERNAL_STORAGE permission.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Below API 23 the location permissions are granted at install time.
     */
    public static boolean isLocationPermissionImplicit()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean canAccessWifi(Context context)
    {
        return hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean canScanWifi(Context context)
    {
        // Scanning needs both ACCESS_WIFI_STATE and CHANGE_WIFI_STATE.
        return canAccessWifi(context) && hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
    }
}
