package com.nornera.android.ads;

/**
 * Implemented by the SDK's ad Views.
 */
public interface AdView
{
    AdType getType();
}
