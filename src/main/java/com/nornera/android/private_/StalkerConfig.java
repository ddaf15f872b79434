/*
 * Holds the stalker geofence settings, an enabled flag and a dwell time in milliseconds, stored
 * under JsonField keys. Defaults are disabled with a 10-minute dwell. applyUpdate overlays only
 * the fields the server message marks as present, and equals and hashCode use both values.
 */
package com.nornera.android.private_;

import com.nornera.android.models.util.JsonModel;

import java.util.concurrent.TimeUnit;

public class StalkerConfig extends JsonModel {

    /**
     * 10 minutes is 600,000 ms, which fits in an int, so the cast loses nothing.
     */
    private static final int DEFAULT_DWELL_TIME = (int) TimeUnit.MINUTES.toMillis(10);

    @JsonModel.JsonField(key = "enabled")
    protected boolean mEnabled;

    @JsonModel.JsonField(key = "dwell_time")
    protected int mDwellTime;

    public StalkerConfig() {
        setDefaults();
    }

    /**
     * Each field changes only when its has-check is true, so a message with just a dwell time
     * leaves the enabled flag as it was.
     */
    public void applyUpdate(SdkConfigProtos.StalkerConfigMessage update) {
        if (update.hasEnabled()) {
            mEnabled = update.getEnabled();
        }

        if (update.hasDwellTime()) {
            mDwellTime = update.getDwellTime();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getDwellTime() {
        return mDwellTime;
    }

    protected void setDefaults() {
        mEnabled = false;
        mDwellTime = DEFAULT_DWELL_TIME;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StalkerConfig that = (StalkerConfig) o;

        if (mEnabled != that.mEnabled) {
            return false;
        }
        return mDwellTime == that.mDwellTime;

    }

    @Override
    public int hashCode() {
        int result = (mEnabled ? 1 : 0);
        // With the defaults, false gives 0, so the hash is 31 × 0 + 600,000 = 600000.
        result = 31 * result + mDwellTime;
        return result;
    }
}
