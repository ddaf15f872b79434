/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (not served here). The app reaches the
 * measurement through its field a, as in the obfuscated library.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.Measurement;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Measurement a;

    private FirebaseAnalytics(Context context) {
        a = new Measurement(context);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }
}
