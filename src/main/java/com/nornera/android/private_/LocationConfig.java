/*
 * Holds four location request settings as a JSON-persistable model. It starts from defaults and
 * takes per-field overrides from a server settings message through updateFrom. Fields a message
 * does not carry keep their current value instead of reverting to defaults. equals and hashCode
 * are built over all four fields, so two configs match exactly when every setting does.
 */
package com.nornera.android.private_;

import com.nornera.android.models.util.JsonModel;

import java.util.concurrent.TimeUnit;

public final class LocationConfig extends JsonModel
{

    /**
     * Intervals are milliseconds: 10 seconds is 10,000, 3 minutes is 180,000 and 1 hour is
     * 3,600,000.
     */
    private static final long DEFAULT_FINE_INTERVAL = TimeUnit.SECONDS.toMillis(10);
    private static final long DEFAULT_COARSE_INTERVAL = TimeUnit.MINUTES.toMillis(3);
    private static final long DEFAULT_FAILURE_INTERVAL = TimeUnit.HOURS.toMillis(1);

    @JsonModel.JsonField(key = "fine_location_request_interval")
    protected long fineLocationRequestInterval;

    @JsonModel.JsonField(key = "coarse_location_request_interval")
    protected long coarseLocationRequestInterval;

    @JsonModel.JsonField(key = "location_interval_after_failures")
    protected long locationIntervalAfterFailures;

    @JsonModel.JsonField(key = "threshold_for_location_failures")
    protected int thresholdForLocationFailures;

    public LocationConfig()
    {
        setDefaults();
    }

    public final int getThresholdForLocationFailures()
    {
        return thresholdForLocationFailures;
    }

    /**
     * Each field changes only when its has-check is true, and the fields are independent, so the
     * order of these checks does not affect the result. A null config throws NullPointerException
     * at the first check.
     */
    public final void updateFrom(ConfigMessages.LocationSettings config)
    {
        if (config.hasLocationIntervalAfterFailures())
        {
            locationIntervalAfterFailures = config.getLocationIntervalAfterFailures();
        }

        if (config.hasFineLocationRequestInterval())
        {
            fineLocationRequestInterval = config.getFineLocationRequestInterval();
        }

        if (config.hasThresholdForLocationFailures())
        {
            thresholdForLocationFailures = config.getThresholdForLocationFailures();
        }

        if (config.hasCoarseLocationRequestInterval())
        {
            coarseLocationRequestInterval = config.getCoarseLocationRequestInterval();
        }
    }

    public final long getLocationIntervalAfterFailures()
    {
        return locationIntervalAfterFailures;
    }

    public final long getFineLocationRequestInterval()
    {
        return fineLocationRequestInterval;
    }

    public final long getCoarseLocationRequestInterval()
    {
        return coarseLocationRequestInterval;
    }

    protected final void setDefaults()
    {
        fineLocationRequestInterval = DEFAULT_FINE_INTERVAL;
        coarseLocationRequestInterval = DEFAULT_COARSE_INTERVAL;
        // The failure threshold is a count rather than an interval, so it has no TimeUnit
        // conversion.
        thresholdForLocationFailures = 7;
        locationIntervalAfterFailures = DEFAULT_FAILURE_INTERVAL;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        LocationConfig that = (LocationConfig) o;

        if (fineLocationRequestInterval != that.fineLocationRequestInterval)
        {
            return false;
        }
        if (coarseLocationRequestInterval != that.coarseLocationRequestInterval)
        {
            return false;
        }
        if (locationIntervalAfterFailures != that.locationIntervalAfterFailures)
        {
            return false;
        }
        return thresholdForLocationFailures == that.thresholdForLocationFailures;

    }

    @Override
    public final int hashCode()
    {
        // Longs are folded to ints by XORing their high and low halves, while the int threshold is
        // added as it is. The fields match those in equals, so equal configs hash alike.
        int result = (int) (fineLocationRequestInterval ^ (fineLocationRequestInterval >>> 32));
        result = 31 * result + (int) (coarseLocationRequestInterval ^ (coarseLocationRequestInterval >>> 32));
        result = 31 * result + (int) (locationIntervalAfterFailures ^ (locationIntervalAfterFailures >>> 32));
        result = 31 * result + thresholdForLocationFailures;
        return result;
    }
}
