/*
 * Stand-in for Play services' AdvertisingIdClient. The advertising id comes from Play services,
 * which is absent on this host, so a fetch fails as it does on a device without it.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException();
    }

    /** Never made here: the fetch above always fails. */
    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
