/*
 * Static argument checks that name the offending argument in their message.
 */
package com.nornera.android.private_;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks that throw unchecked exceptions; subclasses wrap them.
 */
public class BaseValidator
{
    public static void checkNotNull(Object value, String name)
    {
        if (value == null)
        {
            throw new NullPointerException(name + " is null");
        }
    }

    public static void checkNotEmpty(String value, String name)
    {
        // TextUtils.isEmpty is true for both null and "", so a null value here raises
        // IllegalArgumentException, not NullPointerException.
        if (TextUtils.isEmpty(value))
        {
            throw new IllegalArgumentException(name + " is empty");
        }
    }

    public static void validateUrl(String url, String name)
    {
        // matches requires the whole string to fit Patterns.WEB_URL, not just a part of it.
        if (!Patterns.WEB_URL.matcher(url).matches())
        {
            throw new IllegalArgumentException(name + " is not a valid url: " + url);
        }
    }

    public static boolean hasValue(String value)
    {
        // The inverse of the checkNotEmpty test; true only for a non-null, non-empty string.
        return !TextUtils.isEmpty(value);
    }
}
