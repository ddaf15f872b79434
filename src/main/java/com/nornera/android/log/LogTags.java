/*
 * Builds each tag from the NorneRa. prefix and the class's simple name, cut to Log's limit.
 */
package com.nornera.android.log;

/**
 * Log tags of the SDK's classes.
 */
public final class LogTags
{
    private static final String PREFIX = "NorneRa.";
    // android.util.Log refuses tags longer than 23 characters on old API levels
    private static final int MAX_TAG_LENGTH = 23;

    private LogTags()
    {
    }

    public static String forClass(Class<?> cls)
    {
        // GeofencingClient gives NorneRa.GeofencingClient, which is 24 characters, so it is cut to
        // NorneRa.GeofencingClien.
        String tag = PREFIX + cls.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
