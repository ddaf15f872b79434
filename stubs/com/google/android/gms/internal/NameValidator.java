/*
 * Stand-in for Firebase Analytics' name validator (internal to the library): checks
 * event and user property names, and logs a failed one as an "_err" event.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.util.Log;

public class NameValidator {
    private static final String TAG = "FA";
    private final Measurement measurement;

    NameValidator(Measurement measurement) {
        this.measurement = measurement;
    }

    /** A name is present, starts with a letter and holds only letters, digits and '_'. */
    public boolean checkName(String kind, String name) {
        if (name == null || name.isEmpty()) {
            Log.e(TAG, "Name is required and can't be null or empty. Type: " + kind);
            return false;
        }
        if (!Character.isLetter(name.charAt(0))) {
            Log.e(TAG, "Name must start with a letter. Type, name: " + kind + ", " + name);
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c != '_' && !Character.isLetterOrDigit(c)) {
                Log.e(TAG, "Name must consist of letters, digits or _ (underscores). Type, name: " + kind + ", " + name);
                return false;
            }
        }
        return true;
    }

    /** A name is none of the reserved ones. */
    public boolean checkNotReserved(String kind, String[] reserved, String name) {
        if (name == null) {
            return false;
        }
        for (String r : reserved) {
            if (r.equals(name)) {
                Log.e(TAG, "Name is reserved. Type, name: " + kind + ", " + name);
                return false;
            }
        }
        return true;
    }

    /** A name is at most maxLength long. */
    public boolean checkLength(String kind, int maxLength, String name) {
        if (name == null || name.length() > maxLength) {
            Log.e(TAG, "Name is too long. Type, maximum length, name: " + kind + ", " + maxLength + ", " + name);
            return false;
        }
        return true;
    }

    /** The name cut to maxLength, ending with "..." when cut and asked to. */
    public static String truncate(String name, int maxLength, boolean ellipsis) {
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + (ellipsis ? "..." : "");
    }

    /** Logs an error event "_err" with the error code and the offending value under key. */
    public void logError(int error, String key, String value, int length) {
        Bundle params = new Bundle();
        params.putLong("_err", error);
        if (key != null && !key.isEmpty()) {
            params.putString(key, value);
        }
        if (length > 0) {
            params.putLong("_el", length);
        }
        measurement.recorder().logEvent("auto", "_err", params);
    }
}
