/*
 * Lets a map view report whether moving and tapping are allowed.
 */
package com.nornera.android.resources.ui.views;

/**
 * A view of a map screen that the user can move and tap.
 */
public interface MapComponent
{
    boolean isMovable();

    boolean isTappable();
}
