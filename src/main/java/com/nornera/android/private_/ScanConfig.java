/*
 * Holds scan timing and location-provider settings as millisecond durations and flags, serialized
 * under the JsonField keys. A new instance starts from the defaults below. applyUpdate overlays
 * only the fields the server message marks as present, and setDefaults resets an existing instance
 * in place. equals, hashCode and toString cover all eight fields, so two configs are equal only
 * when every value matches.
 */
package com.nornera.android.private_;

import com.nornera.android.models.util.JsonModel;

import java.util.concurrent.TimeUnit;

public final class ScanConfig extends JsonModel {

    // Default Values
    private static final long DEFAULT_GPS_SCAN_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    /**
     * Defaults are in milliseconds: 30 minutes is 1,800,000, 5 minutes is 300,000, 10 seconds is
     * 10,000 and 15 seconds is 15,000, and the GPS scan timeout above is 30,000.
     */
    private static final long DEFAULT_GPS_SCAN_INTERVAL = TimeUnit.MINUTES.toMillis(30);
    private static final long DEFAULT_COARSE_LOCATION_SCAN_INTERVAL = TimeUnit.MINUTES.toMillis(5);
    private static final long DEFAULT_FINE_LOCATION_SCAN_INTERVAL = TimeUnit.SECONDS.toMillis(10);
    private static final long DEFAULT_WIFI_SCAN_TIMEOUT = TimeUnit.SECONDS.toMillis(15);
    private static final long DEFAULT_GPS_MAX_VALID_INTERVAL = TimeUnit.MINUTES.toMillis(30);

    // Attributes
    @JsonModel.JsonField(key = "gps_scan_timeout")
    protected long mGpsScanTimeout;

    @JsonModel.JsonField(key = "gps_scan_interval")
    protected long mGpsScanInterval;

    @JsonModel.JsonField(key = "coarse_location_scan_interval")
    protected long mCoarseLocationScanInterval;

    @JsonModel.JsonField(key = "fine_location_scan_interval")
    protected long mFineLocationScanInterval;

    /**
     * setDefaults turns the network provider on and the GPS provider off.
     */
    @JsonModel.JsonField(key = "gps_provider_enabled")
    protected boolean mGpsProviderEnabled;

    @JsonModel.JsonField(key = "network_provider_enabled")
    protected boolean mNetworkProviderEnabled;

    @JsonModel.JsonField(key = "wifi_scan_timeout")
    protected long mWifiScanTimeout;

    /**
     * applyUpdate never writes this field, so it keeps its default or whatever value was last
     * assigned; it still counts in equals, hashCode and toString.
     */
    @JsonModel.JsonField(key = "gps_max_valid_interval")
    protected long mGpsMaxValidInterval;

    /**
     * Starts from the defaults so a new config can be used before any server update arrives.
     */
    public ScanConfig() {
        setDefaults();
    }

    /**
     * Each field is replaced only when the message's has-check reports it set. A message carrying
     * just a GPS scan interval of 60,000 changes that value and keeps the other six. Values are
     * taken as given, with no range check here.
     */
    public final void applyUpdate(SdkConfigProtos.ScanConfigMessage update) {
        if (update.hasFineLocationScanInterval()) {
            mFineLocationScanInterval = update.getFineLocationScanInterval();
        }

        if (update.hasWifiScanTimeout()) {
            mWifiScanTimeout = update.getWifiScanTimeout();
        }

        if (update.hasNetworkProviderEnabled()) {
            mNetworkProviderEnabled = update.getNetworkProviderEnabled();
        }

        if (update.hasGpsScanTimeout()) {
            mGpsScanTimeout = update.getGpsScanTimeout();
        }

        if (update.hasGpsProviderEnabled()) {
            mGpsProviderEnabled = update.getGpsProviderEnabled();
        }

        if (update.hasCoarseLocationScanInterval()) {
            mCoarseLocationScanInterval = update.getCoarseLocationScanInterval();
        }

        if (update.hasGpsScanInterval()) {
            mGpsScanInterval = update.getGpsScanInterval();
        }
    }

    public final boolean isGpsProviderEnabled() {
        return mGpsProviderEnabled;
    }

    public final boolean isNetworkProviderEnabled() {
        return mNetworkProviderEnabled;
    }


    public final long getGpsScanInterval() {
        return mGpsScanInterval;
    }

    public final long getCoarseLocationScanInterval() {
        return mCoarseLocationScanInterval;
    }


    public final long getWifiScanTimeout() {
        return mWifiScanTimeout;
    }

    public final long getGpsScanTimeout() {
        return mGpsScanTimeout;
    }

    public final long getFineLocationScanInterval() {
        return mFineLocationScanInterval;
    }

    /**
     * Resets every field, including the max-valid interval that applyUpdate leaves alone;
     * SdkConfig.refresh calls this before each server update, so fields missing from the message
     * fall back to these values.
     */
    protected final void setDefaults() {
        mWifiScanTimeout = DEFAULT_WIFI_SCAN_TIMEOUT;
        mGpsScanTimeout = DEFAULT_GPS_SCAN_TIMEOUT;

        mGpsScanInterval = DEFAULT_GPS_SCAN_INTERVAL;
        mCoarseLocationScanInterval = DEFAULT_COARSE_LOCATION_SCAN_INTERVAL;
        mFineLocationScanInterval = DEFAULT_FINE_LOCATION_SCAN_INTERVAL;

        mNetworkProviderEnabled = true;
        mGpsProviderEnabled = false;

        mGpsMaxValidInterval = DEFAULT_GPS_MAX_VALID_INTERVAL;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScanConfig that = (ScanConfig) o;

        if (mGpsScanTimeout != that.mGpsScanTimeout) {
            return false;
        }
        if (mGpsScanInterval != that.mGpsScanInterval) {
            return false;
        }
        if (mCoarseLocationScanInterval != that.mCoarseLocationScanInterval) {
            return false;
        }
        if (mFineLocationScanInterval != that.mFineLocationScanInterval) {
            return false;
        }
        if (mGpsProviderEnabled != that.mGpsProviderEnabled) {
            return false;
        }
        if (mNetworkProviderEnabled != that.mNetworkProviderEnabled) {
            return false;
        }
        if (mWifiScanTimeout != that.mWifiScanTimeout) {
            return false;
        }
        return mGpsMaxValidInterval == that.mGpsMaxValidInterval;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, and fields are
        // combined with the multiply-by-31 chain, with booleans counting as 1 or 0. For the
        // default timeout of 30,000 the high half is zero, so the first term is just 30000.
        int result = (int) (mGpsScanTimeout ^ (mGpsScanTimeout >>> 32));
        result = 31 * result + (int) (mGpsScanInterval ^ (mGpsScanInterval >>> 32));
        result = 31 * result + (int) (mCoarseLocationScanInterval ^ (mCoarseLocationScanInterval >>> 32));
        result = 31 * result + (int) (mFineLocationScanInterval ^ (mFineLocationScanInterval >>> 32));
        result = 31 * result + (mGpsProviderEnabled ? 1 : 0);
        result = 31 * result + (mNetworkProviderEnabled ? 1 : 0);
        result = 31 * result + (int) (mWifiScanTimeout ^ (mWifiScanTimeout >>> 32));
        result = 31 * result + (int) (mGpsMaxValidInterval ^ (mGpsMaxValidInterval >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "ScanConfig{" +
                "mGpsScanTimeout=" + mGpsScanTimeout +
                ", mGpsScanInterval=" + mGpsScanInterval +
                ", mCoarseLocationScanInterval=" + mCoarseLocationScanInterval +
                ", mFineLocationScanInterval=" + mFineLocationScanInterval +
                ", mGpsProviderEnabled=" + mGpsProviderEnabled +
                ", mNetworkProviderEnabled=" + mNetworkProviderEnabled +
                ", mWifiScanTimeout=" + mWifiScanTimeout +
                ", mGpsMaxValidInterval=" + mGpsMaxValidInterval +
                '}';
    }
}
