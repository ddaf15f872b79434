/*
 * Lazily sets up Firebase Remote Config and starts fetches. fetchConfig returns null while no
 * FirebaseApp is initialized. Otherwise, on first use, it gets the instance, turns developer mode
 * off, and loads default values from an XML resource, unless a marker in the config state shows
 * that the same resource was already applied. fetchRemoteConfig builds on fetchConfig and passes
 * completion handling, including the caller's callback, to a fetch listener.
 */
package com.evberia.lite.manager;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.google.android.gms.internal.AppliedDefaults;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {
    private static final String TAG = RemoteConfigManager.class.getSimpleName();
    /**
     * Null until a FirebaseApp exists; once set, fetchConfig skips all setup and returns it
     * directly.
     */
    FirebaseRemoteConfig config;

    /*
     * Contract Definitions
     */

    public interface Callback {
        void onComplete();
    }

    /*
     * Public Members
     */
    public final FirebaseRemoteConfig fetchConfig() {
        // Setup runs only on the first call that finds a FirebaseApp; an earlier call logs and
        // returns null, and a later call tries again.
        if (config == null) {
            if (FirebaseApp.getApps(MyApplication.getAppContext()).isEmpty()) {
                com.crash.report.ErrorReporter.log("fetchRemoteConfig skip, FirebaseApp not ready");
            } else {
                config = FirebaseRemoteConfig.getInstance();
                final FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                // Developer mode is always written as off here, so saveSettings below runs only
                // when the stored flag was on.
                settingsBuilder.developerModeEnabled = false;

                FirebaseRemoteConfigSettings settings = settingsBuilder.build();

                final FirebaseRemoteConfig cfg = config;

                // The write lock guards the flag swap. cfg.saveSettings() runs only when the stored
                // flag actually changed.
                cfg.lock.writeLock().lock();
                try {
                    boolean wasDeveloperMode = cfg.state.developerModeEnabled;
                    boolean developerMode = settings.developerModeEnabled;
                    cfg.state.developerModeEnabled = developerMode;
                    if (wasDeveloperMode != developerMode) {
                        cfg.saveSettings();
                    }
                } finally {
                    cfg.lock.writeLock().unlock();
                }

                // Skip loading the XML defaults if this resource was already applied
                cfg.lock.readLock().lock();
                try {
                    // Skips parsing when the stored marker has the same resource id and the same
                    // cfg.state.timestamp value. Returning inside the try still releases the read
                    // lock through finally.
                    if ((cfg.state != null) && (cfg.state.appliedDefaults != null) && (cfg.state.appliedDefaults.get("configns:firebase") != null)) {
                        AppliedDefaults applied = cfg.state.appliedDefaults.get("configns:firebase");
                        // Both the resource id and the state timestamp must match; a different
                        // timestamp causes the defaults to be parsed again.
                        if ((R.xml.remote_config_defaults == applied.resourceId) && (cfg.state.timestamp == applied.timestamp)) {
                            if (Log.isLoggable("FirebaseRemoteConfig", Log.DEBUG)) {
                                Log.d("FirebaseRemoteConfig", "Skipped setting defaults from resource file as this resource file was already applied.");
                            }
                            return config;
                        }
                    }
                } finally {
                    cfg.lock.readLock().unlock();
                }

                // Collects the string key/value pairs found in the entry elements of the defaults
                // XML.
                Map<String, Object> defaults = new HashMap<>();
                try {
                    XmlResourceParser parser = cfg.context.getResources().getXml(R.xml.remote_config_defaults);
                    String key = null;
                    String value = null;
                    String curTag = null;
                    // Walks pull-parser events: a start tag records its name, text under a key or
                    // value tag is captured, and the closing entry tag stores the pair. For
                    // example, <entry><key>a</key><value>1</value></entry> puts a→1, and an entry
                    // missing either child stores nothing.
                    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        String name;
                        if (eventType == XmlPullParser.START_TAG) {
                            curTag = parser.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            name = parser.getName();
                            if ("entry".equals(name)) {
                                if ((key != null) && (value != null)) {
                                    defaults.put(key, value);
                                    key = null;
                                    value = null;
                                }
                            }
                            // Clearing curTag on every end tag keeps whitespace text between
                            // elements from overwriting the captured key or value.
                            curTag = null;
                        } else if (eventType == XmlPullParser.TEXT) {
                            if ("key".equals(curTag)) {
                                key = parser.getText();
                            } else if ("value".equals(curTag)) {
                                value = parser.getText();
                            }
                        }
                    }
                    parser.close();
                    // Records the resource id and the current state timestamp under the firebase
                    // namespace, which the read-locked check above compares on later runs.
                    AppliedDefaults applied = new AppliedDefaults(R.xml.remote_config_defaults, cfg.state.timestamp);
                    cfg.state.appliedDefaults.put("configns:firebase", applied);
                    cfg.setDefaults(defaults, "configns:firebase");
                } catch (Exception e) {
                    Log.e("FirebaseRemoteConfig", "Caught exception while parsing XML resource. Skipping setDefaults.", e);
                }
            }
        }
        return config;
    }

    /**
     * Fetches the remote config; the callback runs when the fetch completes, or at once when
     * there is no config to fetch.
     */
    public final void fetchRemoteConfig(final Callback callback) {
        final FirebaseRemoteConfig cfg = fetchConfig();
        if (cfg == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // Completion, including when the callback runs, is decided by RemoteConfigFetchListener,
        // which receives this manager, the config and the callback.
        cfg.fetch().addOnCompleteListener(new RemoteConfigFetchListener(this, cfg, callback));
    }

    /*
     * Inner Class Definitions
     */

    private static final class Holder {
        /**
         * Holder idiom: the instance is created when getInstance first loads Holder, and JVM class
         * initialization makes that creation happen once.
         */
        private static volatile RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    /*
     * Static Members
     */

    public static RemoteConfigManager getInstance() {
        return Holder.INSTANCE;
    }
}
