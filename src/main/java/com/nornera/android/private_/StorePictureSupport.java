/*
 * Delegates entirely to the BitmapStorage external-storage writability check, keeping no state of
 * its own.
 */
package com.nornera.android.private_;

import android.content.Context;

/** Whether a picture can be stored here (see BitmapStorage). */
public final class StorePictureSupport
{
    private StorePictureSupport()
    {
    }

    public static boolean isSupported(Context context)
    {
        return BitmapStorage.isExternalStorageWritable(context);
    }
}
