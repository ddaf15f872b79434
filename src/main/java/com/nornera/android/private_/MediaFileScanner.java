/*
 * Asks the media scanner to index one file path and reports the outcome to a listener. startScan
 * connects through MediaScannerConnection, requests the scan once connected, and disconnects when
 * the scan completes.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaFileScanner
{
    protected final Context context;
    protected final String path;
    /**
     * Null lets the scanner infer the type from the file extension.
     */
    protected final String mimeType;

    private MediaScannerConnection connection;

    public MediaFileScanner(Context context, String path)
    {
        this(context, path, null);
    }

    public MediaFileScanner(Context context, String path, String mimeType)
    {
        this.context = context;
        this.path = path;
        this.mimeType = mimeType;
    }

    public boolean startScan(final ScanListener listener)
    {
        // The connection is never cleared, so each instance scans at most once and later calls
        // return false.
        if (connection != null)
            return false;

        connection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient()
        {
            @Override
            public void onMediaScannerConnected()
            {
                connection.scanFile(path, mimeType);
            }

            @Override
            public void onScanCompleted(String path, Uri uri)
            {
                connection.disconnect();

                if (listener != null)
                {
                    // A null URI from the scanner counts as failure; otherwise the listener gets
                    // the path the scanner reported.
                    if (uri == null)
                    {
                        listener.onScanFailed();
                    }
                    else
                    {
                        listener.onScanSucceeded(path);
                    }
                }
            }
        });
        connection.connect();

        return true;
    }


    public interface ScanListener
    {
        void onScanSucceeded(String path);

        void onScanFailed();
    }

}
