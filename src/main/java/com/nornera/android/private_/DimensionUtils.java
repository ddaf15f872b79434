/*
 * Converts between dp and pixels by multiplying or dividing by the cached screen density from
 * DisplayInfo, for single values, rectangles and sizes.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Rect;

import com.nornera.android.models.Size;

public class DimensionUtils
{

    public static float dpToPx(Context context, float dp)
    {
        return dp * DisplayInfo.getScreenDensity(context);
    }

    public static float pxToDp(Context context, float px)
    {
        return px / DisplayInfo.getScreenDensity(context);
    }

    public static void dpRectToPx(Context context, Rect from, Rect to){
        // Each edge is truncated toward zero after scaling. At density 2.0, a dp rect of (10, 10,
        // 20, 20) becomes (20, 20, 40, 40) px.
        to.set((int) DimensionUtils.dpToPx(context, from.left),
                (int) DimensionUtils.dpToPx(context, from.top),
                (int) DimensionUtils.dpToPx(context, from.right),
                (int) DimensionUtils.dpToPx(context, from.bottom));
    }

    public static void pxRectToDp(Context context, Rect from, Rect to){
        // Truncation drops fractions here: at density 3.0, 10 px becomes 3.33 dp and is stored as
        // 3.
        to.set((int) DimensionUtils.pxToDp(context, from.left),
                (int) DimensionUtils.pxToDp(context, from.top),
                (int) DimensionUtils.pxToDp(context, from.right),
                (int) DimensionUtils.pxToDp(context, from.bottom));
    }

    public static void pxSizeToDp(Context context, Size from, Size toHolder){
        float width = DimensionUtils.pxToDp(context, from.width);
        float height = DimensionUtils.pxToDp(context, from.height);
        toHolder.set(width,height);
    }

}
