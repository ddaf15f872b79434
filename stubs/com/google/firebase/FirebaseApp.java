/*
 * Stand-in for FirebaseApp (not served here). It holds the default app, made from the application
 * context on the first getApps(Context), where Firebase's init provider would make it at start.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** The apps made so far. */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        if (apps.isEmpty() && context != null) {
            apps.add(new FirebaseApp(context.getApplicationContext()));
        }
        return new ArrayList<>(apps);
    }

    /** The default app; throws when none has been made. */
    public static synchronized FirebaseApp getInstance() {
        if (apps.isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return apps.get(0);
    }

    /** The app's context. */
    public Context getApplicationContext() {
        return context;
    }
}
