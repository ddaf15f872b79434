/*
 * Visibility helpers over an Android View: an on-screen area percentage check and a compatibility
 * wrapper for window attachment.
 */
package com.nornera.android.private_;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewUtils
{
    private ViewUtils()
    {
    }

    /**
     * True when the view is shown and at least minVisiblePercent of its area is on screen.
     */
    public static boolean isVisible(View view, int minVisiblePercent)
    {
        if (view == null || !view.isShown())
        {
            return false;
        }

        // Areas are long so width times height cannot overflow an int.
        long totalArea = (long) view.getWidth() * view.getHeight();
        Rect visibleRect = new Rect();
        if (totalArea <= 0 || !view.getGlobalVisibleRect(visibleRect))
        {
            return false;
        }

        long visibleArea = (long) visibleRect.width() * visibleRect.height();
        // Integer cross-multiplication avoids division: a 200 by 100 view with a 200 by 50 visible
        // part gives 100 * 10000 >= 50 * 20000, so 50 percent passes.
        return 100 * visibleArea >= minVisiblePercent * totalArea;
    }

    public static boolean isAttachedToWindow(View view)
    {
        return ViewCompat.isAttachedToWindow(view);
    }
}
