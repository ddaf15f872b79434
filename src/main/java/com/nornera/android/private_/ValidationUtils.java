/*
 * checkNotNull throws IllegalStateException with the given name in its message, and isEmpty treats
 * null and zero-length strings alike.
 */
package com.nornera.android.private_;

public final class ValidationUtils
{
    private ValidationUtils()
    {
    }

    public static void checkNotNull(Object value, String name)
    {
        if (value == null)
        {
            throw new IllegalStateException(name + " must not be null");
        }
    }

    public static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }
}
