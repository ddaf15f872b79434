/*
 * Stand-in for FirebaseApp, which the app calls in obfuscated form as com.google.firebase.a_2
 * (not served here). It holds the default app, made from the application context on the first
 * a(Context), where Firebase's init provider would make it at start.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final List<a_2> apps = new ArrayList<>();
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    /** The apps made so far (FirebaseApp.getApps). */
    public static synchronized List<a_2> a(Context context) {
        if (apps.isEmpty() && context != null) {
            apps.add(new a_2(context.getApplicationContext()));
        }
        return new ArrayList<>(apps);
    }

    /** The default app (FirebaseApp.getInstance); throws when none has been made. */
    public static synchronized a_2 c() {
        if (apps.isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return apps.get(0);
    }

    /** The app's context (getApplicationContext). */
    public Context a() {
        return context;
    }
}
