/*
 * Stand-in for Firebase Analytics' limits (internal to the library, with no public name): the
 * longest event name and user property name.
 */
package com.google.android.gms.internal;

public class MeasurementConfig {
    /** Called before each event; the stand-in has nothing to prepare. */
    public static void prepare() {
    }

    public static int maxEventNameLength() {
        return 40;
    }

    public static int maxUserPropertyNameLength() {
        return 24;
    }
}
