/*
 * Mutable configuration messages built by chained setters and read back through has and get pairs.
 * Scalar fields are boxed so that null marks them unset, and SdkConfigMessage holds its scalar
 * self-update time plus references to the nested sections, some typed from ConfigMessages. Nothing
 * is validated or copied: setters store exactly what they receive, so a nested message set on a
 * parent stays shared with whoever built it.
 */
package com.nornera.android.private_;

/**
 * Messages of the SDK's config server: each field is either present (has...) or absent.
 */
public final class SdkConfigProtos
{
    private SdkConfigProtos()
    {
    }

    /**
     * The top-level message; each section is independent and may be absent while others are set.
     */
    public static final class SdkConfigMessage
    {
        /**
         * Boxed so that null means unset; hasSelfUpdateTime is the check to make before unboxing.
         */
        private Long selfUpdateTime;
        private ScanConfigMessage scanConfig;
        private ConfigMessages.LocationSettings locationConfig;
        private ServiceConfigMessage serviceConfig;
        private UserApplicationsConfigMessage userApplicationsConfig;
        private ConfigMessages.CrowdSourcingSettings crowdSourcingConfig;
        private StalkerConfigMessage stalkerConfig;

        public boolean hasSelfUpdateTime() { return selfUpdateTime != null; }
        /**
         * Unboxing an unset field throws NullPointerException, so call hasSelfUpdateTime first;
         * every primitive getter in this file behaves the same way.
         */
        public long getSelfUpdateTime() { return selfUpdateTime; }
        /**
         * Takes a primitive, so once set this field cannot be returned to unset through the API;
         * the other primitive setters here behave the same.
         */
        public SdkConfigMessage setSelfUpdateTime(long value) { selfUpdateTime = value; return this; }

        public boolean hasScanConfig() { return scanConfig != null; }
        /**
         * Returns null when unset instead of throwing, unlike the primitive getters; the same
         * holds for every message-typed getter here.
         */
        public ScanConfigMessage getScanConfig() { return scanConfig; }
        /**
         * Passing null clears the section and makes hasScanConfig false again; every message-typed
         * setter here can clear its field the same way.
         */
        public SdkConfigMessage setScanConfig(ScanConfigMessage value) { scanConfig = value; return this; }

        public boolean hasLocationConfig() { return locationConfig != null; }
        public ConfigMessages.LocationSettings getLocationConfig() { return locationConfig; }
        public SdkConfigMessage setLocationConfig(ConfigMessages.LocationSettings value) { locationConfig = value; return this; }

        public boolean hasServiceConfig() { return serviceConfig != null; }
        public ServiceConfigMessage getServiceConfig() { return serviceConfig; }
        public SdkConfigMessage setServiceConfig(ServiceConfigMessage value) { serviceConfig = value; return this; }

        public boolean hasUserApplicationsConfig() { return userApplicationsConfig != null; }
        public UserApplicationsConfigMessage getUserApplicationsConfig() { return userApplicationsConfig; }
        public SdkConfigMessage setUserApplicationsConfig(UserApplicationsConfigMessage value) { userApplicationsConfig = value; return this; }

        public boolean hasCrowdSourcingConfig() { return crowdSourcingConfig != null; }
        public ConfigMessages.CrowdSourcingSettings getCrowdSourcingConfig() { return crowdSourcingConfig; }
        public SdkConfigMessage setCrowdSourcingConfig(ConfigMessages.CrowdSourcingSettings value) { crowdSourcingConfig = value; return this; }

        public boolean hasStalkerConfig() { return stalkerConfig != null; }
        public StalkerConfigMessage getStalkerConfig() { return stalkerConfig; }
        public SdkConfigMessage setStalkerConfig(StalkerConfigMessage value) { stalkerConfig = value; return this; }
    }

    /**
     * Seven independent optional settings: setting one does not make any other present, so each
     * needs its own has check.
     */
    public static final class ScanConfigMessage
    {
        private Long fineLocationScanInterval;
        private Long coarseLocationScanInterval;
        private Long wifiScanTimeout;
        private Long gpsScanTimeout;
        private Long gpsScanInterval;
        private Boolean networkProviderEnabled;
        private Boolean gpsProviderEnabled;

        public boolean hasFineLocationScanInterval() { return fineLocationScanInterval != null; }
        public long getFineLocationScanInterval() { return fineLocationScanInterval; }
        public ScanConfigMessage setFineLocationScanInterval(long value) { fineLocationScanInterval = value; return this; }

        public boolean hasCoarseLocationScanInterval() { return coarseLocationScanInterval != null; }
        public long getCoarseLocationScanInterval() { return coarseLocationScanInterval; }
        public ScanConfigMessage setCoarseLocationScanInterval(long value) { coarseLocationScanInterval = value; return this; }

        public boolean hasWifiScanTimeout() { return wifiScanTimeout != null; }
        public long getWifiScanTimeout() { return wifiScanTimeout; }
        public ScanConfigMessage setWifiScanTimeout(long value) { wifiScanTimeout = value; return this; }

        public boolean hasGpsScanTimeout() { return gpsScanTimeout != null; }
        public long getGpsScanTimeout() { return gpsScanTimeout; }
        public ScanConfigMessage setGpsScanTimeout(long value) { gpsScanTimeout = value; return this; }

        public boolean hasGpsScanInterval() { return gpsScanInterval != null; }
        public long getGpsScanInterval() { return gpsScanInterval; }
        public ScanConfigMessage setGpsScanInterval(long value) { gpsScanInterval = value; return this; }

        public boolean hasNetworkProviderEnabled() { return networkProviderEnabled != null; }
        /**
         * The boolean getters unbox too, so an unset flag throws instead of reading as false.
         */
        public boolean getNetworkProviderEnabled() { return networkProviderEnabled; }
        public ScanConfigMessage setNetworkProviderEnabled(boolean value) { networkProviderEnabled = value; return this; }

        public boolean hasGpsProviderEnabled() { return gpsProviderEnabled != null; }
        public boolean getGpsProviderEnabled() { return gpsProviderEnabled; }
        public ScanConfigMessage setGpsProviderEnabled(boolean value) { gpsProviderEnabled = value; return this; }
    }

    /**
     * Holds one optional long; unset is distinct from a stored zero.
     */
    public static final class ServiceConfigMessage
    {
        private Long idleServiceLifespan;

        public boolean hasIdleServiceLifespan() { return idleServiceLifespan != null; }
        public long getIdleServiceLifespan() { return idleServiceLifespan; }
        public ServiceConfigMessage setIdleServiceLifespan(long value) { idleServiceLifespan = value; return this; }
    }

    /**
     * dwellTime is an Integer that getDwellTime unboxes to int, so it throws when unset; an unset
     * enabled flag is also not the same as false.
     */
    public static final class StalkerConfigMessage
    {
        private Boolean enabled;
        private Integer dwellTime;

        public boolean hasEnabled() { return enabled != null; }
        public boolean getEnabled() { return enabled; }
        public StalkerConfigMessage setEnabled(boolean value) { enabled = value; return this; }

        public boolean hasDwellTime() { return dwellTime != null; }
        public int getDwellTime() { return dwellTime; }
        public StalkerConfigMessage setDwellTime(int value) { dwellTime = value; return this; }
    }

    /**
     * One optional long; storing 0 still makes hasIntervalBetweenEachUpload true.
     */
    public static final class UserApplicationsConfigMessage
    {
        private Long intervalBetweenEachUpload;

        public boolean hasIntervalBetweenEachUpload() { return intervalBetweenEachUpload != null; }
        public long getIntervalBetweenEachUpload() { return intervalBetweenEachUpload; }
        public UserApplicationsConfigMessage setIntervalBetweenEachUpload(long value) { intervalBetweenEachUpload = value; return this; }
    }
}
