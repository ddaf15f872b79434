/*
 * Writes a bitmap to a file under the external storage root through TaskExecutor, reporting the
 * resulting path or a NorneRaException through an optional callback. Separately answers whether
 * external storage is mounted and accessible for writing, given the platform version and
 * permission state.
 */
package com.nornera.android.private_;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.nornera.android.core.permissions.PermissionChecker;
import com.nornera.android.resources.exception.NorneRaException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapStorage
{
    public interface SaveCallback
    {
        void onSaved(String path);

        void onError(NorneRaException exception);
    }

    public static void saveBitmap(final Bitmap bitmap, final String fileDir, final String fileName, final Bitmap.CompressFormat format, final SaveCallback callback)
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                ByteArrayInputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try
                {
                    File pictureDir = new File(Environment.getExternalStorageDirectory(), fileDir);
                    // mkdirs returns false when the directory already exists, so isDirectory is
                    // checked before this is treated as a failure.
                    if (!pictureDir.mkdirs() && !pictureDir.isDirectory())
                    {
                        reportError("Picture directory can not be created.");
                        return;
                    }
                    File file = new File(pictureDir, fileName);

                    // An existing file or directory at the target name is never overwritten; the
                    // callback gets an error instead.
                    if (file.isDirectory() || file.exists())
                    {
                        reportError("Path already exists.");
                        return;
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The whole encoded image is buffered in memory before the output file is
                    // opened.
                    bitmap.compress(format, 100, bos);
                    inputStream = new ByteArrayInputStream(bos.toByteArray());
                    fileOutputStream = new FileOutputStream(file);
                    StreamUtils.copy(inputStream, fileOutputStream);
                    if (callback != null)
                    {
                        callback.onSaved(file.getPath());
                    }
                }
                catch (Exception e)
                {
                    // Any exception from resolving paths, opening or copying the file is reported
                    // as one error whose message carries the exception's message.
                    reportError("Bitmap storage has failed. " + e.getMessage());
                }
                finally
                {
                    StreamUtils.closeQuietly(inputStream);
                    StreamUtils.closeQuietly(fileOutputStream);
                }
            }

            // Errors are dropped silently when no callback was given.
            private void reportError(String message)
            {
                if (callback != null)
                {
                    callback.onError(new NorneRaException(message));
                }
            }
        });
    }

    /**
     * Only a MEDIA_MOUNTED state can yield true; read-only or absent media return false without
     * consulting permissions.
     */
    public static boolean isExternalStorageWritable(Context context)
    {
        boolean mExternalStorageAvailable;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // We can read and write the media
            mExternalStorageAvailable = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    ? AndroidUtils.checkLegacyStorageAccess(context)
                    : (!PermissionChecker.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    ? AndroidUtils.checkRuntimeStorageAccess(context)
                    : false;

        }
        else
        {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }
}
