/*
 * A layer that may react to a new scale and report relayout needs.
 */
package com.nornera.android.private_;

public interface ScalableLayer
{
    boolean isScalable();

    /**
     * @return whether the layer needs to be laid out again
     */
    boolean updateScale(float scale);
}
