/*
 * Stand-in for Firebase Analytics' limits (obfuscated com.google.android.gms.internal.ke): the
 * longest event name and user property name.
 */
package com.google.android.gms.internal;

public class ke {
    /** Called before each event; the stand-in has nothing to prepare. */
    public static void X() {
    }

    /** Longest event name. */
    public static int z() {
        return 40;
    }

    /** Longest user property name. */
    public static int A() {
        return 24;
    }
}
