/*
 * Stand-in for FirebaseRemoteConfig, which the app calls in obfuscated form as
 * com.google.firebase.a.a_2 (not served here). Values come from the defaults the app sets; a
 * fetch completes without a server and brings no values, so there is never anything to activate.
 * The state is kept in memory.
 */
package com.google.firebase.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.b.b_2;
import com.google.android.gms.internal.z;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class a_2 {
    private static final String TAG = "FirebaseRemoteConfig";
    private static a_2 instance;

    /** The stored state. */
    public final State c = new State();
    public final Context d;
    public final ReadWriteLock e = new ReentrantReadWriteLock(true);
    private final Map<String, Map<String, Object>> defaults = new HashMap<>();

    public static final class State {
        /** When the state was made. */
        public long b = System.currentTimeMillis();
        /** Defaults resource applied, by namespace. */
        public Map<String, z> c = new HashMap<>();
        /** Developer mode. */
        public boolean d;
    }

    private a_2(Context context) {
        this.d = context;
    }

    /** The instance for the default app (getInstance). */
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2(com.google.firebase.a_2.c().a());
        }
        return instance;
    }

    /** Sets the defaults of a namespace (setDefaults). */
    public void a(Map<String, Object> values, String namespace) {
        e.writeLock().lock();
        try {
            defaults.put(namespace, new HashMap<>(values));
        } finally {
            e.writeLock().unlock();
        }
        Log.d(TAG, "defaults for " + namespace + ": " + values);
    }

    /** Activates the fetched values (activateFetched); a fetch brings none here. */
    public boolean b() {
        return false;
    }

    /** Saves the settings after developer mode changed. */
    public void d() {
        Log.d(TAG, "developer mode: " + c.d);
    }

    /** The value of a key in a namespace as a boolean (getBoolean). */
    public boolean a(String key, String namespace) {
        e.readLock().lock();
        try {
            Map<String, Object> values = defaults.get(namespace);
            Object value = values != null ? values.get(key) : null;
            return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
        } finally {
            e.readLock().unlock();
        }
    }

    /** Fetches the values (fetch); with no server the task completes on the main thread. */
    public b_2<Void> fetch() {
        final b_2<Void> task = new b_2<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.complete(true);
            }
        });
        return task;
    }
}
