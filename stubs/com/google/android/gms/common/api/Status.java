/*
 * Stand-in for Play services' Status, the result of a Play services call; the SDK only takes it
 * as a parameter type.
 */
package com.google.android.gms.common.api;

public final class Status {
}
