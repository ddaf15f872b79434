package com.evberia.adsdk;

import android.support.v4.util.Pair;
import android.util.SparseArray;

import com.evberia.adsdk.loader.mopub.config.MoPubConfig;
import com.evberia.adsdk.util.LogRouter;

public final class AdManagerState {
    /**
     * Keyed by Placement ordinal.
     */
    final SparseArray<MoPubConfig> adConfigs = new SparseArray();
    public boolean admobTestDeviceEnabled = false;
    public Pair<Float, Float> mockLocation = null;
    /**
     * -1 before init, 0 while initializing, 1 once configs are loaded, -2 if loading failed.
     */
    int status = -1;

    public static final class InstanceHolder {
        private static volatile AdManagerState INSTANCE = new AdManagerState();

        public static AdManagerState getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Only "TW" and "BR" map to fixed latitude/longitude pairs; any other code, including null,
     * clears the mock location.
     */
    public final void setMockLocation(String country) {
        LogRouter.getInstance().log("setMockLocation " + country);
        if ("TW".equals(country)) {
            this.mockLocation = new Pair(Float.valueOf(25.026f), Float.valueOf(121.523f));
        } else if ("BR".equals(country)) {
            this.mockLocation = new Pair(Float.valueOf(-9.879592f), Float.valueOf(-56.116558f));
        } else {
            this.mockLocation = null;
        }
    }

    public final void setAdMobTestDeviceEnabled(boolean enabled) {
        LogRouter.getInstance().log("setAdMobTestDeviceEnable " + enabled);
        this.admobTestDeviceEnabled = enabled;
    }

    // Refuses to enter status 0 (initializing) again while already in it.
    final synchronized boolean changeStatus(int newStatus) {
        boolean beSet = true;
        switch (this.status) {
            case 0:
                if (newStatus == 0) {
                    beSet = false;
                    break;
                }
                break;
        }
        LogRouter.getInstance().log("changeStatus: " + this.status + " to " + newStatus + ", beSet:" + beSet);
        if (beSet) {
            this.status = newStatus;
        }
        return beSet;
    }
}
