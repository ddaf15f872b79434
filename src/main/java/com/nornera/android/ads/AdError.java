package com.nornera.android.ads;

/**
 * Why an ad request gave no ad.
 */
public enum AdError
{
    INVALID_SDK_VERSION, NO_FILL, INTERNAL_ERROR
}
