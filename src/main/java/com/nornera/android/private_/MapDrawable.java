package com.nornera.android.private_;

/**
 * A map picture a map view can show.
 */
public interface MapDrawable
{
}
