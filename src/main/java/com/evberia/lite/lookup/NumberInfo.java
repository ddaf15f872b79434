package com.evberia.lite.lookup;

import android.text.TextUtils;

/**
 * Lightweight class containing the essential info about a number.
 *
 */
public class NumberInfo {

    protected String label;
    protected String name;
    protected String contactId;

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
     * Checks the contactId field only, not name or label; false while contactId is null.
     */
    public final boolean isContact() {
        return isDigits(contactId);
    }
}
