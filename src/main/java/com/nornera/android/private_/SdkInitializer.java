/*
 * Starts SDK modules on demand, with one-time global setup on the first qualifying call and each
 * module's start work on a background thread. startModule skips modules that are disabled, already
 * started or not tied to the SDK. The first call that gets past this check tests the API level,
 * then sets up logging, cache, error reporting and the credential-backed providers, and disables
 * the whole SDK when credentials are missing. Each module's task starts the modules it depends on
 * through nested startModule calls before its own work. It marks the module started only when that
 * work finishes without an exception.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.os.Build;

import com.nornera.android.NorneRaOptions;
import com.nornera.android.ads.AdsInitializer;
import com.nornera.android.ads.notification.AdNotificationManager;
import com.nornera.android.location.geofencing.GeofenceManager;
import com.nornera.android.location.geofencing.GeofencePlugin;
import com.nornera.android.log.AnalyticsLogger;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.log.Logger;
import com.nornera.android.models.util.VersionTracker;
import com.nornera.android.private_.SdkSettings.Module;
import com.nornera.android.profile.DeviceInfo;

import java.util.HashMap;
import java.util.Locale;

public class SdkInitializer {

    private static final String TAG = LogTags.forClass(SdkInitializer.class);

    /**
     * Set once global setup has run, including the early exit on an unsupported API level, so
     * later calls go straight to scheduling.
     */
    private static boolean initialized = false;

    /**
     * The application context is stored first because the start tasks read it from
     * AppContextHolder, not from the passed context.
     */
    public static void initModules(
            final Context context,
            final NorneRaOptions options,
            final Module... modules
    ) {
        AppContextHolder.setAppContext(context);
        for (final Module module : modules) {
            startModule(context, options, module);
        }
    }

    /**
     * Looks up NorneRaOptions again for each module.
     */
    public static void initModules(
            final Context context,
            final Module... modules
    ) {
        AppContextHolder.setAppContext(context);
        for (final Module module : modules) {
            startModule(context, NorneRaOptions.getInstance(context), module);
        }
    }

    /**
     * Never throws: any Throwable from setup or from handing off the task is reported under the
     * SDK module.
     */
    private static void startModule(
            final Context context,
            final NorneRaOptions options,
            final Module module
    ) {
        // PERMISSIONS always stops here because requiresSdk is false for it. So does a module that
        // was disabled, and every module once SDK itself is disabled.
        if (!module.isEnabled()
                || module.isStarted()
                || !module.requiresSdk()) {
            return;
        }

        try {
            // Double-checked so the setup runs on one thread; a thread that loses the race waits
            // on the class lock and then finds initialized already set.
            if (!initialized) {
                synchronized (SdkInitializer.class) {
                    if (!initialized) {
                        // Only the current module is disabled here. Later modules stop at the
                        // isEnabled check, which also tests the API level.
                        if (!AndroidUtils.isApiLevelSupported()) {
                            // Logs the required and current API levels and marks setup done, so
                            // this branch runs at most once.
                            module.disable();
                            Logger.logWarning(String.format(Locale.US,
                                    "This device SDK version is below the minimum required " +
                                            "version. Minimum: %s, Current %s",
                                    Build.VERSION_CODES.ICE_CREAM_SANDWICH,
                                    Build.VERSION.SDK_INT));
                            initialized = true;
                            return;
                        }
                        // Logging is configured before the first startup log. ErrorReporter gets
                        // the stored application context, so setAppContext must have run before
                        // this point.
                        SdkSettings.setLoggingEnabled(options.isLogEnabled());
                        Logger.logStartup(context, "NorneRa 2.3.10 is running");
                        CacheManager.getInstance(context).setCacheSize(options.getCacheSize());
                        ErrorReporter.initialize(AppContextHolder.getAppContext());
                        VersionTracker.update(context, 20310);
                        // The credentials store is built from the maps key and secret, and the
                        // primary communication client from the ads key. Both replace any
                        // instances the ProviderFactory getters created earlier.
                        ProviderFactory
                                .initConfigStore(context, options.getMapsKey(),
                                        options.getMapsSecret());
                        ProviderFactory
                                .initCommunicationClient(context, options.getAdsKey());
                        // The two flags only say whether each key is non-empty.
                        AndroidUtils.registerKeys(context,
                                !ValidationUtils.isEmpty(options.getMapsKey()),
                                !ValidationUtils.isEmpty(options.getAdsKey()));

                        AndroidUtils.validateEnvironment();
                        // Disabling SDK makes isEnabled false for every module, so later
                        // startModule calls return at the first check.
                        if (AndroidUtils.isMissingCredentials(AppContextHolder.getAppContext())) {
                            // Only the error text depends on the module; SDK is disabled in both
                            // cases.
                            if (module == Module.ADS) {
                                Logger.logError("Error: Ad init without id or secret.  You must call " +
                                        "NorneRa.init with your credentials before trying to " +
                                        "show Ads");
                            } else {
                                Logger.logError("Error: NorneRa.init called without any id or secret");
                            }

                            Module.SDK.disable();
                        }

                        initialized = true;
                    }
                }
            }

            // Start operations run on a background thread
            TaskExecutor.execute(
                    new Runnable() {

                        @Override
                        public final void run() {
                            // This runs later on a background thread, so the module's state is
                            // checked again here.
                            try {
                                // Creates the SdkConfigManager singleton, if it does not exist
                                // yet, with the context of the call that scheduled this task.
                                SdkConfigManager
                                        .getInstance(context);
                                // Locking on the enum constant serializes queued tasks for the
                                // same module. The second one sees isStarted and returns without
                                // repeating the work.
                                synchronized (module) {
                                    if (module.isStarted() || !module.requiresSdk()) {
                                        return;
                                    }

                                    // Dependencies go through startModule, so each passes the same
                                    // checks and gets its own background task instead of running
                                    // inline here.
                                    switch (module) {
                                        // Starting SDK fans out to the core modules. The ads
                                        // modules and geofencing need a client id on the primary
                                        // communication client. LocationModule is told the SDK
                                        // started after those start calls have been scheduled.
                                        case SDK:
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.CONFIGURABLE_MODELS);
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.ERROR_UPLOAD);
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.LOCATION);
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.CROWDSOURCING);

                                            if (AndroidUtils.hasClientId(ProviderFactory
                                                    .getCommunicationClient(
                                                            AppContextHolder.getAppContext()))) {
                                                startModule(AppContextHolder.getAppContext(),
                                                        options,
                                                        Module.ADS);
                                                startModule(AppContextHolder.getAppContext(),
                                                        options,
                                                        Module.ADS_ANALYTICS);

                                                startModule(AppContextHolder.getAppContext(),
                                                        options,
                                                        Module.GEOFENCING);
                                            }

                                            LocationModule.onSdkStarted(AppContextHolder.getAppContext());

                                            break;
                                        // A config refresh is requested first, then the location
                                        // module and the crowdsourcing manager start in that
                                        // order.
                                        case LOCATION:
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.CONFIGURABLE_MODELS);
                                            LocationModule.initialize(AppContextHolder.getAppContext());
                                            LocationModule.start(AppContextHolder.getAppContext());
                                            CrowdSourcingManager
                                                    .start(AppContextHolder.getAppContext());
                                            break;
                                        // Outside the development environment, logs this device's
                                        // id inside the options call that would enable test ads
                                        // for it.
                                        case ADS:
                                            if (!options.isDevelopmentEnvironment()) {
                                                String deviceId = DeviceInfo.getDeviceId(AppContextHolder.getAppContext());
                                                Logger.logInfo(String.format("To get test ads on this " +
                                                        "device, call norneRaOptions." +
                                                        "setDevelopmentDevices(\"%s\");", deviceId));
                                            }

                                            // Ads analytics is scheduled before AdsInitializer
                                            // runs.
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.ADS_ANALYTICS);
                                            AdsInitializer.initialize(AppContextHolder.getAppContext());
                                            break;
                                        case GEOFENCING:
                                            startModule(AppContextHolder.getAppContext(), options,
                                                    Module.LOCATION);
                                            // Only managers that report themselves enabled are
                                            // added. Entries are keyed by plugin id, so a repeated
                                            // id replaces the earlier entry.
                                            HashMap<String, GeofencePlugin> geofencePlugins =
                                                    new HashMap<>();
                                            if (AdNotificationManager.isEnabled(AppContextHolder.getAppContext())) {
                                                AdNotificationManager adGeofence =
                                                        AdNotificationManager.getInstance(
                                                                AppContextHolder.getAppContext());
                                                geofencePlugins.put(adGeofence.getPluginId(), adGeofence);
                                            }

                                            if (StalkerManager.isEnabled(AppContextHolder.getAppContext())) {
                                                StalkerManager stalkerGeofence =
                                                        StalkerManager.getInstance(AppContextHolder.getAppContext());
                                                geofencePlugins
                                                        .put(stalkerGeofence.getPluginId(), stalkerGeofence);
                                            }

                                            if (CrowdSourcingManager.isEnabled(AppContextHolder.getAppContext())) {
                                                CrowdSourcingManager crowdSourcingGeofence =
                                                        CrowdSourcingManager.getInstance(AppContextHolder.getAppContext());
                                                geofencePlugins
                                                        .put(crowdSourcingGeofence.getPluginId(),
                                                                crowdSourcingGeofence);
                                            }

                                            // GeofenceManager must be initialized before plugins
                                            // are registered with it.
                                            GeofenceManager.initialize(
                                                    AppContextHolder.getAppContext());
                                            GeofenceManager.registerPlugins(
                                                    AppContextHolder.getAppContext(),
                                                    geofencePlugins);
                                            break;
                                        case ADS_ANALYTICS:
                                            AnalyticsLogger.start(AppContextHolder.getAppContext(), null);
                                            break;
                                        case ERROR_UPLOAD:
                                            ErrorReporter.startUpload(AppContextHolder.getAppContext(),
                                                    null);
                                            break;
                                        // The refresh result is not awaited, and a refresh that is
                                        // not due is skipped.
                                        case CONFIGURABLE_MODELS:
                                            SdkConfigManager
                                                    .requestConfigRefresh(AppContextHolder
                                                            .getAppContext(), null);
                                            break;
                                    }

                                    // Reached only when the switch completed. If it threw, the
                                    // module stays unstarted and a later startModule call can try
                                    // again.
                                    module.markStarted();
                                }
                            } catch (Throwable t) {
                                // Failures inside the task are reported here; they cannot reach
                                // the outer catch because the task runs later on another thread.
                                ErrorReporter.report(TAG, t, Module.SDK, true);
                            }
                        }
                    }
            );
        } catch (Throwable t) {
            // Covers failures in the one-time setup and in handing the task to TaskExecutor.
            ErrorReporter.report(TAG, t, Module.SDK, true);
        }
    }
}
