/*
 * Converts strings to and from unwrapped Base64 over their UTF-8 bytes, so decode(encode(s)) gives
 * back s.
 */
package com.nornera.android.private_;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Codec
{
    private Base64Codec()
    {
    }

    public static String encode(String text)
    {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text)
    {
        // Android's Base64.decode throws IllegalArgumentException on malformed input.
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
