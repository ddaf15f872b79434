/*
 * Stand-in for Play services' GooglePlayServicesRepairableException: Play services is installed
 * but needs an update or to be enabled. The stand-in never finds it installed.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
