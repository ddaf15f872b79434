/*
 * Stand-in for Firebase Analytics' measurement core (internal to the library; the app only
 * reaches it through FirebaseAnalytics.measurement and AppMeasurement.measurement). It keeps each
 * event in memory and logs each event and user property it is given.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.ArrayList;
import java.util.List;

public class Measurement {
    private static final String TAG = "FA";

    public final AppMeasurement appMeasurement;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final NameValidator validator = new NameValidator(this);

    public Measurement(Context context) {
        appMeasurement = new AppMeasurement(this);
    }

    /** The name validator. */
    public NameValidator validator() {
        return validator;
    }

    /** The recorder of events and user properties. */
    public Measurement recorder() {
        return this;
    }

    /** Sets a user property. */
    public synchronized void setUserProperty(String origin, String name, Object value) {
        Log.i(TAG, "Setting user property (" + origin + "): " + name + ", " + value);
    }

    /** Logs an event. */
    public synchronized void logEvent(String origin, String name, Bundle params) {
        events.add(Pair.create(name, new Bundle(params)));
        Log.i(TAG, "Logging event (" + origin + "): " + name + ", " + params);
    }
}
