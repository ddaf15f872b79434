/*
 * Holds process-wide SDK switches: a logging flag set from options during setup, and the Module
 * enum whose constants each carry their own enabled and started state. The static initializer
 * turns the debug, verbose, trace and debug-flag switches off when the class loads.
 * Module.isEnabled combines a module's own flag, the SDK constant's flag and the API level check,
 * so disabling SDK turns every module off.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.NorneRaOptions;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkSettings {

    private static SdkSettings INSTANCE = new SdkSettings();

    private static boolean loggingEnabled = true;

    private SdkSettings() {

    }

    static {
        // Runs once when the class is loaded, before any of its static methods can be used.
        LogUtils.setDebugEnabled(false);
        LogUtils.setVerboseEnabled(false);
        LogUtils.setTraceEnabled(false);
        DebugFlags.setEnabled(false);
    }

    public static void setLoggingEnabled(boolean enabled) {
        SdkSettings.loggingEnabled = enabled;
    }

    public static boolean isSdkEnabled() {
        return INSTANCE.isEnabled();
    }

    public static boolean isDevelopmentEnvironment(Context context) {
        NorneRaOptions options = NorneRaOptions.getInstance(context);
        return options.isDevelopmentEnvironment();
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Always true, so isSdkEnabled is always true; the per-module flags decide what actually runs.
     */
    public boolean isEnabled() {
        return true;
    }

    public enum Module {

        SDK, ADS, LOCATION, ADS_ANALYTICS, ERROR_UPLOAD, CONFIGURABLE_MODELS, GEOFENCING,
        CROWDSOURCING, PERMISSIONS;

        /**
         * Atomic because markStarted and isStarted are called from background start tasks.
         */
        private AtomicBoolean started = new AtomicBoolean(false);

        private boolean enabled = true;

        public final boolean isEnabled() {
            return enabled && SDK.enabled && AndroidUtils.isApiLevelSupported();
        }

        /**
         * A successful call clears enabled, so it returns true at most once per constant and
         * isEnabled is false afterwards.
         */
        public final boolean tryStart() {
            if (enabled && SDK.enabled) {
                enabled = false;
                return true;
            }

            return false;
        }

        public final void markStarted() {
            started.set(true);
        }

        public final boolean isStarted() {
            return started.get();
        }

        public final void disable() {
            enabled = false;
        }

        /**
         * PERMISSIONS is the one constant SdkInitializer.startModule never starts.
         */
        public final boolean requiresSdk() {
            switch (this) {
                case PERMISSIONS:
                    return false;
                default:
                    return true;
            }
        }

        @Override
        public final String toString() {
            switch (this) {
                case ADS:
                    return "Ads";
                case LOCATION:
                    return "Location";
                case ADS_ANALYTICS:
                    return "Ads Analytics";
                case ERROR_UPLOAD:
                    return "Error Upload";
                case CONFIGURABLE_MODELS:
                    return "Configurable Models";
                case SDK:
                    return "Sdk";
                case GEOFENCING:
                    return "Geofencing";
                case CROWDSOURCING:
                    return "Crowdsourcing";
                case PERMISSIONS:
                    return "Permissions";
            }

            // The switch names every constant, so this line exists only because Java requires a
            // return after a switch statement.
            return null;
        }
    }
}
