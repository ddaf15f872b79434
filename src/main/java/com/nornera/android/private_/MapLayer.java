/*
 * Read-only accessors for a layer's real-world extent and origin, plus its offsets and placement
 * on the map.
 */
package com.nornera.android.private_;

/**
 * A layer drawn on a map: its real extent and its position on the map.
 */
public interface MapLayer
{
    float getRealHeight();

    float getRealWidth();

    float getRealX();

    float getRealY();

    float getXOffset();

    float getYOffset();

    float getXOnMap();

    float getYOnMap();
}
