/*
 * Stand-in for Play services' GooglePlayServicesNotAvailableException: Play services is not
 * installed.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
