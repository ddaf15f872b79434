/*
 * Static helpers for a platform API level check and for dp-to-pixel conversion rounded to the
 * nearest pixel. For example, 10 dp at density 1.5 gives 15 px.
 */
package com.evberia.adsdk.util;

import android.content.Context;
import android.os.Build;

public final class DeviceUtils {
    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
