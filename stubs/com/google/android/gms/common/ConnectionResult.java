/*
 * Stand-in for Play services' ConnectionResult (not served at the version the app was written
 * against): the status codes GoogleApiAvailability answers with.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
