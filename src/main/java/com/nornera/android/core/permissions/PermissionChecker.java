package com.nornera.android.core.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionChecker
{
    private PermissionChecker()
    {
    }

    /** True when the permission still has to be asked for: the app does not hold it. */
    public static boolean check(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
