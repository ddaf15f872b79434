/*
 * Stand-in for FirebaseRemoteConfig (not served here). Values come from the defaults the app
 * sets; a fetch completes without a server and brings no values, so there is never anything to
 * activate. The state is kept in memory.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.AppliedDefaults;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    /** The stored state. */
    public final State state = new State();
    public final Context context;
    public final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    private final Map<String, Map<String, Object>> defaults = new HashMap<>();

    public static final class State {
        /** When the state was made. */
        public long timestamp = System.currentTimeMillis();
        /** Defaults resource applied, by namespace. */
        public Map<String, AppliedDefaults> appliedDefaults = new HashMap<>();
        public boolean developerModeEnabled;
    }

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance for the default app. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** Sets the defaults of a namespace. */
    public void setDefaults(Map<String, Object> values, String namespace) {
        lock.writeLock().lock();
        try {
            defaults.put(namespace, new HashMap<>(values));
        } finally {
            lock.writeLock().unlock();
        }
        Log.d(TAG, "defaults for " + namespace + ": " + values);
    }

    /** Activates the fetched values; a fetch brings none here. */
    public boolean activateFetched() {
        return false;
    }

    /** Saves the settings after developer mode changed. */
    public void saveSettings() {
        Log.d(TAG, "developer mode: " + state.developerModeEnabled);
    }

    /** The value of a key in a namespace as a boolean. */
    public boolean getBoolean(String key, String namespace) {
        lock.readLock().lock();
        try {
            Map<String, Object> values = defaults.get(namespace);
            Object value = values != null ? values.get(key) : null;
            // Only "true" in any case and "1" count as true here; Remote Config also accepts "t",
            // "yes", "y" and "on", case-insensitively.
            return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Fetches the values; with no server the task completes on the main thread. */
    public Task<Void> fetch() {
        final Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.complete(true);
            }
        });
        return task;
    }
}
