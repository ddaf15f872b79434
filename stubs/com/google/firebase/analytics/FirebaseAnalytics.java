/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (not served here). The app reaches the
 * measurement through its field measurement.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.Measurement;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Measurement measurement;

    private FirebaseAnalytics(Context context) {
        measurement = new Measurement(context);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }
}
