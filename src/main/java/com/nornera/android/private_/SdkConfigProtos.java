package com.nornera.android.private_;

/**
 * Messages of the SDK's config server: each field is either present (has...) or absent.
 */
public final class SdkConfigProtos
{
    private SdkConfigProtos()
    {
    }

    public static final class SdkConfigMessage
    {
        private Long selfUpdateTime;
        private ScanConfigMessage scanConfig;
        private ConfigMessages.LocationSettings locationConfig;
        private ServiceConfigMessage serviceConfig;
        private UserApplicationsConfigMessage userApplicationsConfig;
        private ConfigMessages.CrowdSourcingSettings crowdSourcingConfig;
        private StalkerConfigMessage stalkerConfig;

        public boolean hasSelfUpdateTime() { return selfUpdateTime != null; }
        public long getSelfUpdateTime() { return selfUpdateTime; }

        public boolean hasScanConfig() { return scanConfig != null; }
        public ScanConfigMessage getScanConfig() { return scanConfig; }

        public boolean hasLocationConfig() { return locationConfig != null; }
        public ConfigMessages.LocationSettings getLocationConfig() { return locationConfig; }

        public boolean hasServiceConfig() { return serviceConfig != null; }
        public ServiceConfigMessage getServiceConfig() { return serviceConfig; }

        public boolean hasUserApplicationsConfig() { return userApplicationsConfig != null; }
        public UserApplicationsConfigMessage getUserApplicationsConfig() { return userApplicationsConfig; }

        public boolean hasCrowdSourcingConfig() { return crowdSourcingConfig != null; }
        public ConfigMessages.CrowdSourcingSettings getCrowdSourcingConfig() { return crowdSourcingConfig; }

        public boolean hasStalkerConfig() { return stalkerConfig != null; }
        public StalkerConfigMessage getStalkerConfig() { return stalkerConfig; }
        public SdkConfigMessage setStalkerConfig(StalkerConfigMessage value) { stalkerConfig = value; return this; }
    }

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

        public boolean hasCoarseLocationScanInterval() { return coarseLocationScanInterval != null; }
        public long getCoarseLocationScanInterval() { return coarseLocationScanInterval; }

        public boolean hasWifiScanTimeout() { return wifiScanTimeout != null; }
        public long getWifiScanTimeout() { return wifiScanTimeout; }

        public boolean hasGpsScanTimeout() { return gpsScanTimeout != null; }
        public long getGpsScanTimeout() { return gpsScanTimeout; }

        public boolean hasGpsScanInterval() { return gpsScanInterval != null; }
        public long getGpsScanInterval() { return gpsScanInterval; }

        public boolean hasNetworkProviderEnabled() { return networkProviderEnabled != null; }
        public boolean getNetworkProviderEnabled() { return networkProviderEnabled; }

        public boolean hasGpsProviderEnabled() { return gpsProviderEnabled != null; }
        public boolean getGpsProviderEnabled() { return gpsProviderEnabled; }
    }

    public static final class ServiceConfigMessage
    {
        private Long idleServiceLifespan;

        public boolean hasIdleServiceLifespan() { return idleServiceLifespan != null; }
        public long getIdleServiceLifespan() { return idleServiceLifespan; }
    }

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

    public static final class UserApplicationsConfigMessage
    {
        private Long intervalBetweenEachUpload;

        public boolean hasIntervalBetweenEachUpload() { return intervalBetweenEachUpload != null; }
        public long getIntervalBetweenEachUpload() { return intervalBetweenEachUpload; }
    }
}
