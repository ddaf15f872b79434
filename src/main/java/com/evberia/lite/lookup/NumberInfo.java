package com.evberia.lite.lookup;

import android.text.TextUtils;

/**
 * Lightweight class containing the essential info about a number.
 *
 */
public class NumberInfo {

    protected String label;
    protected String name;
    protected String number;

    /**
     * Null-safe; a null string is never treated as digits.
     */
    public static boolean isDigits(String str) {
        return str != null && TextUtils.isDigitsOnly(str);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Checks the number field only, not name or label; false while number is null.
     */
    public final boolean isNumeric() {
        return isDigits(number);
    }
}
