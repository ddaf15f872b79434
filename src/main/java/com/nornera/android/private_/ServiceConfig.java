/*
 * Holds one server-tunable value, the idle service lifespan in milliseconds, defaulting to 3
 * minutes (180,000 ms). applyUpdate replaces it only when the message carries it, setDefaults
 * resets it, and equals and hashCode depend on that value alone.
 */
package com.nornera.android.private_;

import com.nornera.android.models.util.JsonModel;

import java.util.concurrent.TimeUnit;

public final class ServiceConfig extends JsonModel {

    private static final long DEFAULT_IDLE_SERVICE_LIFESPAN = TimeUnit.MINUTES.toMillis(3);

    // Attributes
    @JsonModel.JsonField(key = "idle_service_lifespan")
    protected long mIdleServiceLifespan;

    public ServiceConfig() {
        setDefaults();
    }

    public final long getIdleServiceLifespan() {
        return mIdleServiceLifespan;
    }

    /**
     * An absent field keeps the current value; a present one is taken as given, with no range
     * check.
     */
    public final void applyUpdate(SdkConfigProtos.ServiceConfigMessage serviceUpdate) {
        if (serviceUpdate.hasIdleServiceLifespan()) {
            mIdleServiceLifespan = serviceUpdate.getIdleServiceLifespan();
        }
    }

    protected final void setDefaults() {
        mIdleServiceLifespan = DEFAULT_IDLE_SERVICE_LIFESPAN;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServiceConfig that = (ServiceConfig) o;
        return mIdleServiceLifespan == that.mIdleServiceLifespan;
    }

    @Override
    public final int hashCode() {
        // Folds the long into an int by XORing its high and low 32 bits; for the 180,000 default
        // the high half is zero, so the hash is 180000.
        return (int) (mIdleServiceLifespan ^ (mIdleServiceLifespan >>> 32));
    }
}
