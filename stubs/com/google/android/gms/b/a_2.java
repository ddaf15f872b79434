/*
 * Stand-in for Play services' OnCompleteListener, which the app calls in obfuscated form as
 * com.google.android.gms.b.a_2.
 */
package com.google.android.gms.b;

public interface a_2<T> {
    void a(b_2<T> task);
}
