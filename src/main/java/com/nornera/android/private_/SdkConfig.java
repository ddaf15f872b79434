/*
 * Gathers the six server-tunable sub-configs into one persisted TimedConfig, each stored under its
 * own JsonField key. refresh brings every sub-config back to its defaults and creates any that are
 * missing. applyUpdate then overlays a server message, passing each present section to the
 * matching sub-config. SdkConfigManager runs this refresh, update, timestamp and save sequence.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.log.LogTags;
import com.nornera.android.models.util.JsonModel;

public class SdkConfig extends TimedConfig {

    public static final String TAG = LogTags.forClass(SdkConfig.class);

    @JsonModel.JsonField(key = "scan_config")
    protected ScanConfig mScanConfig;

    @JsonModel.JsonField(key = "location_config")
    protected LocationConfig mLocationConfig;

    @JsonModel.JsonField(key = "service_config")
    protected ServiceConfig mServiceConfig;

    @JsonModel.JsonField(key = "crowd_sourcing_config")
    protected CrowdSourcingConfig mCrowdSourcingConfig;

    @JsonModel.JsonField(key = "user_applications_config")
    protected UserApplicationsConfig mUserApplicationsConfig;

    @JsonModel.JsonField(key = "stalker_config")
    protected StalkerConfig mStalkerConfig;

    /**
     * Constructor for initialization inside {@link SdkConfigManager}
     */
    public SdkConfig(Context context) {
        super(context, 0);
    }

    @Override
    public void onUpgrade(int oldVersionCode, String oldVersionName) {
    }

    @Override
    public void onDowngrade(int oldVersionCode, String oldVersionName) {
    }

    @Override
    protected void refresh() {
        // The self-update time is reset as well, so a message without one falls back to the
        // TimedConfig default.
        selfUpdateTime = DEFAULT_SELF_UPDATE_TIME;

        // Existing sub-configs are reset in place instead of replaced, so objects already returned
        // by the getters see the new values. A null field, as this class's constructor leaves
        // them, gets a new default instance.
        if (mScanConfig != null) {
            mScanConfig.setDefaults();
        } else {
            mScanConfig = new ScanConfig();
        }

        if (mLocationConfig != null) {
            mLocationConfig.setDefaults();
        } else {
            mLocationConfig = new LocationConfig();
        }

        if (mServiceConfig != null) {
            mServiceConfig.setDefaults();
        } else {
            mServiceConfig = new ServiceConfig();
        }

        if (mCrowdSourcingConfig != null) {
            mCrowdSourcingConfig.setDefaults();
        } else {
            mCrowdSourcingConfig = new CrowdSourcingConfig();
        }

        if (mUserApplicationsConfig != null) {
            mUserApplicationsConfig.setDefaults();
        } else {
            mUserApplicationsConfig = new UserApplicationsConfig();
        }

        if (mStalkerConfig != null) {
            mStalkerConfig.setDefaults();
        } else {
            mStalkerConfig = new StalkerConfig();
        }
    }

    @Override
    public synchronized boolean save(Context context) {
        return super.save(context);
    }

    /**
     * Each present section dereferences its sub-config, so all must be non-null first;
     * SdkConfigManager makes sure of this by calling refresh just before. Sections the message
     * lacks are left untouched.
     */
    public void applyUpdate(SdkConfigProtos.SdkConfigMessage update) {
        if (update.hasSelfUpdateTime()) {
            selfUpdateTime = update.getSelfUpdateTime();
        }

        if (update.hasScanConfig()) {
            mScanConfig.applyUpdate(update.getScanConfig());
        }

        if (update.hasLocationConfig()) {
            mLocationConfig.updateFrom(update.getLocationConfig());
        }

        if (update.hasServiceConfig()) {
            mServiceConfig.applyUpdate(update.getServiceConfig());
        }

        if (update.hasUserApplicationsConfig()) {
            mUserApplicationsConfig.applyUpdate(update.getUserApplicationsConfig());
        }

        if (update.hasCrowdSourcingConfig()) {
            mCrowdSourcingConfig.updateFrom(update.getCrowdSourcingConfig());
        }

        if (update.hasStalkerConfig()) {
            mStalkerConfig.applyUpdate(update.getStalkerConfig());
        }
    }

    public ScanConfig getScanConfig() {
        return mScanConfig;
    }

    public LocationConfig getLocationConfig() {
        return mLocationConfig;
    }

    public ServiceConfig getServiceConfig() {
        return mServiceConfig;
    }

    public CrowdSourcingConfig getCrowdSourcingConfig() {
        return mCrowdSourcingConfig;
    }

    public UserApplicationsConfig getUserApplicationsConfig() {
        return mUserApplicationsConfig;
    }

    @Override
    public String getUniqueName() {
        return "SdkConfig";
    }

    public StalkerConfig getStalkerConfig() {
        return mStalkerConfig;
    }
}
