/*
 * copy pumps bytes through an 8 KB buffer, readString builds on copy to decode a whole stream, and
 * closeQuietly swallows close failures.
 */
package com.nornera.android.private_;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils
{
    private StreamUtils()
    {
    }

    public static void copy(InputStream in, OutputStream out) throws IOException
    {
        // copy reads until the input reports -1 and flushes out once at the end, but closes
        // neither stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String readString(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Malformed UTF-8 bytes decode to replacement characters rather than throwing.
            return out.toString("UTF-8");
        }
        finally
        {
            // Runs even when copy throws, so the input is closed on every path and a close failure
            // is ignored.
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }
}
