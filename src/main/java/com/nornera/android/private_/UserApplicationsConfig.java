/*
 * Holds the user-applications upload interval in milliseconds, stored under a JsonField key and
 * defaulting to seven days. applyUpdate replaces the interval only when the server message carries
 * one, and setDefaults resets it. SdkConfig.refresh relies on setDefaults to drop an earlier
 * server value before each update.
 */
package com.nornera.android.private_;

import com.nornera.android.models.util.JsonModel;

import java.util.concurrent.TimeUnit;

/**
 * Configuration for user applications collection
 *
 * @see SdkConfigProtos.UserApplicationsConfigMessage
 */
public class UserApplicationsConfig extends JsonModel {

    /**
     * 7 days is 604,800,000 ms.
     */
    private static final long DEFAULT_UPLOAD_INTERVAL = TimeUnit.DAYS.toMillis(7);

    /**
     * mUploadInterval stores the interval in milliseconds between each user applications collection.
     */
    @JsonModel.JsonField(key = "interval_between_each_upload")
    protected long mUploadInterval;

    public UserApplicationsConfig() {
        setDefaults();
    }

    public long getUploadInterval() {
        return mUploadInterval;
    }

    /**
     * Takes the server value as given, with no range check; an absent field keeps the current
     * interval.
     */
    public void applyUpdate(SdkConfigProtos.UserApplicationsConfigMessage update) {
        if (update.hasIntervalBetweenEachUpload()) {
            mUploadInterval = update.getIntervalBetweenEachUpload();
        }
    }

    protected void setDefaults() {
        mUploadInterval = DEFAULT_UPLOAD_INTERVAL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserApplicationsConfig that = (UserApplicationsConfig) o;
        return mUploadInterval == that.mUploadInterval;
    }

    @Override
    public int hashCode() {
        // For the default 604,800,000 the high 32 bits are zero, so the XOR fold leaves the value
        // unchanged and the hash is 604800000.
        return (int) (mUploadInterval ^ (mUploadInterval >>> 32));
    }


}
