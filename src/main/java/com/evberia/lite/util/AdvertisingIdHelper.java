/*
 * Looks up the device advertising ID through Google Play services and keeps the last ID found in a
 * public static field. The lookup runs only when Play services reports success, and any lookup
 * exception is printed and then rethrown to the caller.
 */
package com.evberia.lite.util;

import android.content.Context;

import com.evberia.lite.MyApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdHelper {

    /**
     * Holds the last ID read. It stays null until a lookup succeeds, and the old value is returned
     * unchanged when a later lookup is skipped.
     */
    public static String advertisingId;

    public static String getAdvertisingId(final Context context) throws Exception {
        int servicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (servicesAvailable == ConnectionResult.SUCCESS) {
            AdvertisingIdClient.Info adInfo;
            try {
                // The passed context is used only for the availability check; the ID itself is
                // read with the application context.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.getAppContext());
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                throw e;
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                throw e;
            }
            if (adInfo != null) {
                advertisingId = adInfo.getId();
            }
        }

        return advertisingId;
    }
}
