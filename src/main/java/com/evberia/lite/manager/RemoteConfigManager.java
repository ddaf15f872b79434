package com.evberia.lite.manager;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.evberia.lite.MyApplication;
import com.google.android.gms.internal.z;
import com.google.firebase.a.f;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {
    private static final String TAG = RemoteConfigManager.class.getSimpleName();
    com.google.firebase.a.a_2 config;

    /*
     * Contract Definitions
     */

    public interface Callback {
        void onComplete();
    }

    /*
     * Public Members
     */
    public final com.google.firebase.a.a_2 fetchConfig() {
        // The config is built once. Later calls return the cached object without re-reading the
        // defaults.
        if (config == null) {
            // If this collection is empty, nothing is created and null is returned, so a later
            // call can try again.
            if (com.google.firebase.a_2.a(MyApplication.getAppContext()).isEmpty()) {
                com.a.a.a_2.a("fetchRemoteConfig skip, FirebaseApp not ready");
            } else {
                config = com.google.firebase.a.a_2.a();
                final f.a_2 settingsBuilder = new f.a_2();
                settingsBuilder.a = false;

                f settings = settingsBuilder.a();

                final com.google.firebase.a.a_2 cfg = config;

                // The write lock guards the flag swap. cfg.d() runs only when the stored flag
                // actually changed.
                cfg.e.writeLock().lock();
                try {
                    boolean z = cfg.c.d;
                    boolean z2 = settings.a;
                    cfg.c.d = z2;
                    if (z != z2) {
                        cfg.d();
                    }
                } finally {
                    cfg.e.writeLock().unlock();
                }

                // Skip loading the XML defaults if this resource was already applied
                cfg.e.readLock().lock();
                try {
                    // Skips parsing when the stored bundle has the same resource id and the same
                    // cfg.c.b value. Returning inside the try still releases the read lock through
                    // finally.
                    if ((cfg.c != null) && (cfg.c.c != null) && (cfg.c.c.get("configns:firebase") != null)) {
                        z settingsBundle = cfg.c.c.get("configns:firebase");
                        if ((2131886083 == settingsBundle.a) && (cfg.c.b == settingsBundle.b)) {
                            if (Log.isLoggable("FirebaseRemoteConfig", 3)) {
                                Log.d("FirebaseRemoteConfig", "Skipped setting defaults from resource file as this resource file was already applied.");
                            }
                            return config;
                        }
                    }
                } finally {
                    cfg.e.readLock().unlock();
                }

                Map<String, Object> defaults = new HashMap<>();
                try {
                    XmlResourceParser parser = cfg.d.getResources().getXml(2131886083);
                    String key = null;
                    String value = null;
                    String curTag = null;
                    // These are XmlPullParser event types: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG,
                    // 4 TEXT.
                    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                        String name;
                        if (eventType == 2) {
                            curTag = parser.getName();
                        } else if (eventType == 3) {
                            name = parser.getName();
                            if ("entry".equals(name)) {
                                // A pair is stored only when an entry closes with both key and
                                // value seen. For a duplicate key, the later entry overwrites the
                                // earlier one.
                                if ((key != null) && (value != null)) {
                                    defaults.put(key, value);
                                    key = null;
                                    value = null;
                                }
                            }
                            // Resetting on every end tag stops text between elements from being
                            // taken as a key or value.
                            curTag = null;
                        } else if (eventType == 4) {
                            if ("key".equals(curTag)) {
                                key = parser.getText();
                            } else if ("value".equals(curTag)) {
                                value = parser.getText();
                            }
                        }
                    }
                    parser.close();
                    // The marker is written only after a full parse, so a failed parse leaves no
                    // marker for the skip check above.
                    z settingsBundle = new z(2131886083, cfg.c.b);
                    cfg.c.c.put("configns:firebase", settingsBundle);
                    cfg.a(defaults, "configns:firebase");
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
        final com.google.firebase.a.a_2 cfg = fetchConfig();
        if (cfg == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        cfg.fetch().addOnCompleteListener(new RemoteConfigFetchListener(this, cfg, callback));
    }

    /*
     * Inner Class Definitions
     */

    private static final class Holder {
        private static volatile RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    /*
     * Static Members
     */

    public static RemoteConfigManager getInstance() {
        return Holder.INSTANCE;
    }
}
