/*
 * Holds six crowd sourcing limits as a JSON-persistable model. The constructor fills in defaults,
 * and updateFrom then overwrites only the fields that a server settings message actually carries.
 * Values absent from a message keep whatever they held before, so repeated updates layer on each
 * other rather than starting from defaults. equals and hashCode cover all six fields, so two
 * configs compare equal exactly when every limit matches.
 */
package com.nornera.android.private_;

import com.nornera.android.models.util.JsonModel;

import java.util.concurrent.TimeUnit;

/**
 * Crowd sourcing limits, set to defaults and then overridden by server settings. The JsonField keys
 * are the persisted JSON keys, so renaming one changes what is read and written.
 */
public class CrowdSourcingConfig extends JsonModel
{

    /**
     * Time defaults are milliseconds: 30 minutes is 1,800,000, 6 hours is 21,600,000, 1 hour is
     * 3,600,000 and 1 day is 86,400,000.
     */
    private static final long DEFAULT_ACTIVE_TIME = TimeUnit.MINUTES.toMillis(30);
    private static final long DEFAULT_INACTIVE_TIME = TimeUnit.HOURS.toMillis(6);
    private static final long DEFAULT_TENTATIVE_INTERVAL = TimeUnit.HOURS.toMillis(1);
    private static final long DEFAULT_MIN_COLLECT_TIME = TimeUnit.DAYS.toMillis(1);

    @JsonModel.JsonField(key = "active_time")
    protected long activeTime;

    @JsonModel.JsonField(key = "inactive_time")
    protected long inactiveTime;

    @JsonModel.JsonField(key = "max_transference_over_3g")
    protected long maxTransferenceOver3G;

    @JsonModel.JsonField(key = "max_log_storage")
    protected long maxLogStorage;

    @JsonModel.JsonField(key = "time_between_transmission_tentatives")
    protected long tentativeTransmissionsInterval;

    @JsonModel.JsonField(key = "min_collect_time")
    protected long minCollectTime;

    /**
     * setDefaults is overridable and runs here, before any subclass field initializers, so an
     * override must not rely on subclass state.
     */
    public CrowdSourcingConfig()
    {
        setDefaults();
    }

    public long getActiveTime()
    {
        return activeTime;
    }

    /**
     * Each field changes only when its has-check is true, so a message with just active time set
     * leaves the other five untouched. The argument is dereferenced at once, so a null config
     * throws NullPointerException.
     */
    public void updateFrom(ConfigMessages.CrowdSourcingSettings config)
    {
        if (config.hasActiveTime())
        {
            activeTime = config.getActiveTime();
        }

        if (config.hasInactiveTime())
        {
            inactiveTime = config.getInactiveTime();
        }

        if (config.hasMaxTransferenceOver3G())
        {
            maxTransferenceOver3G = config.getMaxTransferenceOver3G();
        }

        if (config.hasMaxLogStorage())
        {
            maxLogStorage = config.getMaxLogStorage();
        }

        if (config.hasMinCollectTime())
        {
            minCollectTime = config.getMinCollectTime();
        }

        if (config.hasTimeBetweenTransmissionTentatives())
        {
            tentativeTransmissionsInterval = config.getTimeBetweenTransmissionTentatives();
        }
    }

    public long getInactiveTime()
    {
        return inactiveTime;
    }

    public long getMaxTransferenceOver3G()
    {
        return maxTransferenceOver3G;
    }

    public long getMaxLogStorage()
    {
        return maxLogStorage;
    }

    public long getTentativeTransmissionsInterval()
    {
        return tentativeTransmissionsInterval;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain CrowdSourcingConfig, even with the same values.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        CrowdSourcingConfig that = (CrowdSourcingConfig) o;

        if (activeTime != that.activeTime)
        {
            return false;
        }
        if (inactiveTime != that.inactiveTime)
        {
            return false;
        }
        if (maxTransferenceOver3G != that.maxTransferenceOver3G)
        {
            return false;
        }
        if (maxLogStorage != that.maxLogStorage)
        {
            return false;
        }
        if (tentativeTransmissionsInterval != that.tentativeTransmissionsInterval)
        {
            return false;
        }
        return minCollectTime == that.minCollectTime;
    }

    public long getMinCollectTime()
    {
        return minCollectTime;
    }

    protected void setDefaults()
    {
        activeTime = DEFAULT_ACTIVE_TIME;
        inactiveTime = DEFAULT_INACTIVE_TIME;
        // These two are not time values: 30 * 1024 gives 30720 and 1024 * 1024 gives 1048576.
        maxTransferenceOver3G = 30 * 1024;
        maxLogStorage = 1024 * 1024;
        minCollectTime = DEFAULT_MIN_COLLECT_TIME;
        tentativeTransmissionsInterval = DEFAULT_TENTATIVE_INTERVAL;
    }

    @Override
    public int hashCode()
    {
        // Each long is folded to an int by XORing its high and low 32 bits, then combined with the
        // multiply-by-31 scheme. The fields are the same six that equals compares, so equal
        // configs hash alike.
        int result = (int) (activeTime ^ (activeTime >>> 32));
        result = 31 * result + (int) (inactiveTime ^ (inactiveTime >>> 32));
        result = 31 * result + (int) (maxTransferenceOver3G ^ (maxTransferenceOver3G >>> 32));
        result = 31 * result + (int) (maxLogStorage ^ (maxLogStorage >>> 32));
        result = 31 * result + (int) (tentativeTransmissionsInterval ^ (tentativeTransmissionsInterval >>> 32));
        result = 31 * result + (int) (minCollectTime ^ (minCollectTime >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "CrowdSourcingConfig{" +
                "mActiveTime=" + activeTime +
                ", mInactiveTime=" + inactiveTime +
                ", mMaxTransferenceOver3G=" + maxTransferenceOver3G +
                ", mMaxLogStorage=" + maxLogStorage +
                ", mTentativeTransmissionsInterval=" + tentativeTransmissionsInterval +
                ", mMinCollectTime=" + minCollectTime +
                '}';
    }
}
