// Stand-in for Play services' com.google.android.gms.common.api.Status (not served): the SDK only
// names it as the type of a geofencing status callback.
package com.google.android.gms.common.api;

public final class Status
{
}
