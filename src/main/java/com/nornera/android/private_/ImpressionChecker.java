/*
 * Wraps the visibility test and the inclusive duration test that ViewabilityTracker uses; its
 * constructor accepts a replacement instance.
 */
package com.nornera.android.private_;

import android.view.View;

public class ImpressionChecker
{

    public boolean isViewVisible(View view, int minVisibleMeasure)
    {
        return ViewUtils.isVisible(view, minVisibleMeasure);
    }

    public boolean isDurationReached(long visibleMillis, int requiredDuration)
    {
        return visibleMillis >= requiredDuration;
    }
}
