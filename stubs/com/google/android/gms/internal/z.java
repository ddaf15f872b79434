/*
 * Stand-in for a Firebase Remote Config internal (obfuscated com.google.android.gms.internal.z):
 * the marker of the defaults resource applied to a namespace.
 */
package com.google.android.gms.internal;

public class z {
    /** The resource id the defaults were read from. */
    public final int a;
    /** The stored state's time when they were applied. */
    public final long b;

    public z(int resourceId, long time) {
        this.a = resourceId;
        this.b = time;
    }
}
