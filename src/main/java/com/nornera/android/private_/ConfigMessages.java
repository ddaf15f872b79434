/*
 * Two groups of optional settings, each with has, get and set accessors over nullable boxed
 * fields. A null field means the setting was never set. Senders should check has before get.
 */
package com.nornera.android.private_;

/**
 * Location and crowd sourcing settings sent inside the SDK's config message.
 */
public final class ConfigMessages
{
    private ConfigMessages()
    {
    }

    /**
     * Location request intervals, the failure count threshold, and the interval to use after
     * failures.
     */
    public static final class LocationSettings
    {
        /**
         * Boxed types so that unset can be told apart from zero.
         */
        private Long fineLocationRequestInterval;
        private Long coarseLocationRequestInterval;
        private Long locationIntervalAfterFailures;
        private Integer thresholdForLocationFailures;

        /**
         * Only has tells an unset value apart; a set value of 0 is reported as present.
         */
        public boolean hasFineLocationRequestInterval() { return fineLocationRequestInterval != null; }
        /**
         * Auto-unboxing a null throws NullPointerException, so calling any get before its setter
         * has run fails; check has first.
         */
        public long getFineLocationRequestInterval() { return fineLocationRequestInterval; }
        /**
         * The long is boxed on store, and the setter returns this so calls can be chained.
         */
        public LocationSettings setFineLocationRequestInterval(long value) { fineLocationRequestInterval = value; return this; }

        public boolean hasCoarseLocationRequestInterval() { return coarseLocationRequestInterval != null; }
        public long getCoarseLocationRequestInterval() { return coarseLocationRequestInterval; }
        public LocationSettings setCoarseLocationRequestInterval(long value) { coarseLocationRequestInterval = value; return this; }

        public boolean hasLocationIntervalAfterFailures() { return locationIntervalAfterFailures != null; }
        public long getLocationIntervalAfterFailures() { return locationIntervalAfterFailures; }
        public LocationSettings setLocationIntervalAfterFailures(long value) { locationIntervalAfterFailures = value; return this; }

        public boolean hasThresholdForLocationFailures() { return thresholdForLocationFailures != null; }
        /**
         * Unboxes the Integer, so it has the same precondition as the long getters.
         */
        public int getThresholdForLocationFailures() { return thresholdForLocationFailures; }
        public LocationSettings setThresholdForLocationFailures(int value) { thresholdForLocationFailures = value; return this; }
    }

    /**
     * Crowd sourcing timing and size limits. They follow the same rules as LocationSettings: null
     * means unset, get requires has, and setters chain.
     */
    public static final class CrowdSourcingSettings
    {
        private Long activeTime;
        private Long inactiveTime;
        private Long maxTransferenceOver3G;
        private Long maxLogStorage;
        private Long minCollectTime;
        private Long timeBetweenTransmissionTentatives;

        /**
         * False until setActiveTime has been called on this instance; there is no way to unset a
         * value afterwards.
         */
        public boolean hasActiveTime() { return activeTime != null; }
        public long getActiveTime() { return activeTime; }
        public CrowdSourcingSettings setActiveTime(long value) { activeTime = value; return this; }

        public boolean hasInactiveTime() { return inactiveTime != null; }
        public long getInactiveTime() { return inactiveTime; }
        public CrowdSourcingSettings setInactiveTime(long value) { inactiveTime = value; return this; }

        public boolean hasMaxTransferenceOver3G() { return maxTransferenceOver3G != null; }
        public long getMaxTransferenceOver3G() { return maxTransferenceOver3G; }
        public CrowdSourcingSettings setMaxTransferenceOver3G(long value) { maxTransferenceOver3G = value; return this; }

        public boolean hasMaxLogStorage() { return maxLogStorage != null; }
        public long getMaxLogStorage() { return maxLogStorage; }
        public CrowdSourcingSettings setMaxLogStorage(long value) { maxLogStorage = value; return this; }

        public boolean hasMinCollectTime() { return minCollectTime != null; }
        public long getMinCollectTime() { return minCollectTime; }
        public CrowdSourcingSettings setMinCollectTime(long value) { minCollectTime = value; return this; }

        public boolean hasTimeBetweenTransmissionTentatives() { return timeBetweenTransmissionTentatives != null; }
        public long getTimeBetweenTransmissionTentatives() { return timeBetweenTransmissionTentatives; }
        /**
         * Chaining example: new CrowdSourcingSettings().setActiveTime(a).setInactiveTime(b) leaves
         * the other four fields unset.
         */
        public CrowdSourcingSettings setTimeBetweenTransmissionTentatives(long value) { timeBetweenTransmissionTentatives = value; return this; }
    }
}
