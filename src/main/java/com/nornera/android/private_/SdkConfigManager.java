/*
 * Owns the single SdkConfig for the process and refreshes it from the server on a background task.
 * requestConfigRefresh builds an init request from device and app identity and sends it through
 * LocationApi. applyConfig resets the config to defaults, overlays the response, stamps the time
 * and saves it. The static getters reach the sub-configs through the same shared instance, so they
 * return the objects a refresh updates in place.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.location.LocationApi;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.profile.DeviceInfo;
import com.nornera.android.profile.ProfileFiller;
import com.nornera.android.resources.exception.NorneRaException;
import com.nornera.android.resources.exception.InternalErrorException;

import java.util.concurrent.atomic.AtomicReference;

public class SdkConfigManager {

    private static final String TAG = LogTags.forClass(SdkConfigManager.class);

    private static final AtomicReference<SdkConfigManager> INSTANCE = new AtomicReference<>();

    protected SdkConfig config;

    private BackgroundTask refreshTask;

    private SdkConfigManager(Context context) {
        config = new SdkConfig(context);
    }

    /**
     * Lazy singleton without a lock: racing callers may each build a manager, but compareAndSet
     * stores only the first, and every caller returns the stored one.
     */
    public static SdkConfigManager getInstance(Context context) {
        SdkConfigManager instance = INSTANCE.get();
        if (instance == null) {
            INSTANCE.compareAndSet(null, new SdkConfigManager(context));
            instance = INSTANCE.get();
        }

        return instance;
    }

    public static boolean requestConfigRefresh(final Context context,
                                               final ResultListener<SdkConfig> listener) {
        final SdkConfigManager instance = getInstance(context);

        // Returns false and starts nothing when the config has not expired or an earlier refresh
        // task is still running; true means a new task was launched.
        if (instance.needsRefresh() || instance.isRefreshInProgress()) {
            return false;
        }

        instance.refreshTask =
                new BackgroundTask() {

                    @Override
                    protected final void doInBackground() {
                        // Building the request and calling the server both happen on the
                        // background thread.
                        InitRequestProtos.InitRequest initRequest = instance.buildInitRequest(context);
                        SdkConfigProtos.SdkConfigMessage configUpdate;
                        // An NorneRaException leaves the config unchanged, and the listener
                        // below still gets onSuccess with the current config.
                        try {
                            configUpdate = LocationApi.requestSdkConfig(context, initRequest);
                            instance.applyConfig(context, configUpdate);
                        } catch (NorneRaException ignored) {
                        }

                        if (listener != null) {
                            listener.onSuccess(instance.config);
                        }
                    }

                    @Override
                    protected final void onError(Throwable error) {
                        // Reports the Throwable and wraps it for the listener, and the config
                        // keeps its previous values; the exception type caught in doInBackground
                        // never gets here.
                        ErrorReporter.report(TAG, error, SdkSettings.Module.CONFIGURABLE_MODELS,
                                true);
                        if (listener != null) {
                            listener.onError(
                                    new InternalErrorException(error));
                        }
                    }
                };

        // The task is stored before execute, so isRefreshInProgress sees it from this point on.
        instance.refreshTask.execute(TAG);

        return true;
    }

    public static ScanConfig getScanConfig(Context context) {
        return getInstance(context).config.getScanConfig();
    }

    private boolean isRefreshInProgress() {
        return refreshTask != null && !refreshTask.isFinished();
    }

    public static LocationConfig getLocationConfig(Context context) {
        return getInstance(context).config.getLocationConfig();
    }

    /**
     * True while the config is still valid, the case in which requestConfigRefresh declines to
     * start.
     */
    private boolean needsRefresh() {
        return !config.isExpired();
    }

    public static ServiceConfig getServiceConfig(Context context) {
        return getInstance(context).config.getServiceConfig();
    }

    public static CrowdSourcingConfig getCrowdSourcingConfig(Context context) {
        return getInstance(context).config.getCrowdSourcingConfig();
    }

    public static UserApplicationsConfig getUserApplicationsConfig(Context context) {
        return getInstance(context).config.getUserApplicationsConfig();
    }

    public static StalkerConfig getStalkerConfig(Context context) {
        return getInstance(context).config.getStalkerConfig();
    }

    private InitRequestProtos.InitRequest buildInitRequest(Context context) {
        String deviceId = DeviceInfo.getDeviceId(context);
        String appId = ProviderFactory.getClientId(context);

        InitRequestProtos.InitRequest.Builder builder = InitRequestProtos.InitRequest.newBuilder();
        // Protobuf builder setters reject null, so a missing device or app id is left unset in the
        // request.
        if (deviceId != null) {
            builder.setDeviceId(deviceId);
        }

        if (appId != null) {
            builder.setAppId(appId);
        }

        ProfileFiller.fill(context, builder);

        return builder.build();
    }

    /**
     * Order matters: refresh first, so any field the response omits goes back to its default
     * instead of keeping an older server value. For example, a GPS scan interval set earlier to 60
     * minutes returns to 30 if the new response lacks it. The timestamp is set before save so the
     * stored copy carries it.
     */
    protected void applyConfig(Context context, SdkConfigProtos.SdkConfigMessage configUpdate) {
        config.refresh();
        config.applyUpdate(configUpdate);
        config.lastUpdatingTimestamp = System.currentTimeMillis();
        config.save(context);
    }
}
