/*
 * Stand-in for a Firebase Remote Config internal with no public name: the marker of the defaults
 * resource applied to a namespace.
 */
package com.google.android.gms.internal;

public class AppliedDefaults {
    /** The resource id the defaults were read from. */
    public final int resourceId;
    /** The stored state's time when they were applied. */
    public final long timestamp;

    public AppliedDefaults(int resourceId, long timestamp) {
        this.resourceId = resourceId;
        this.timestamp = timestamp;
    }
}
