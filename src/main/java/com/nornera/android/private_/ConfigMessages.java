package com.nornera.android.private_;

/**
 * Location and crowd sourcing settings sent inside the SDK's config message.
 */
public final class ConfigMessages
{
    private ConfigMessages()
    {
    }

    public static final class LocationSettings
    {
        private Long fineLocationRequestInterval;
        private Long coarseLocationRequestInterval;
        private Long locationIntervalAfterFailures;
        private Integer thresholdForLocationFailures;

        public boolean hasFineLocationRequestInterval() { return fineLocationRequestInterval != null; }
        public long getFineLocationRequestInterval() { return fineLocationRequestInterval; }

        public boolean hasCoarseLocationRequestInterval() { return coarseLocationRequestInterval != null; }
        public long getCoarseLocationRequestInterval() { return coarseLocationRequestInterval; }

        public boolean hasLocationIntervalAfterFailures() { return locationIntervalAfterFailures != null; }
        public long getLocationIntervalAfterFailures() { return locationIntervalAfterFailures; }

        public boolean hasThresholdForLocationFailures() { return thresholdForLocationFailures != null; }
        public int getThresholdForLocationFailures() { return thresholdForLocationFailures; }
    }

    public static final class CrowdSourcingSettings
    {
        private Long activeTime;
        private Long inactiveTime;
        private Long maxTransferenceOver3G;
        private Long maxLogStorage;
        private Long minCollectTime;
        private Long timeBetweenTransmissionTentatives;

        public boolean hasActiveTime() { return activeTime != null; }
        public long getActiveTime() { return activeTime; }

        public boolean hasInactiveTime() { return inactiveTime != null; }
        public long getInactiveTime() { return inactiveTime; }

        public boolean hasMaxTransferenceOver3G() { return maxTransferenceOver3G != null; }
        public long getMaxTransferenceOver3G() { return maxTransferenceOver3G; }

        public boolean hasMaxLogStorage() { return maxLogStorage != null; }
        public long getMaxLogStorage() { return maxLogStorage; }

        public boolean hasMinCollectTime() { return minCollectTime != null; }
        public long getMinCollectTime() { return minCollectTime; }

        public boolean hasTimeBetweenTransmissionTentatives() { return timeBetweenTransmissionTentatives != null; }
        public long getTimeBetweenTransmissionTentatives() { return timeBetweenTransmissionTentatives; }
    }
}
