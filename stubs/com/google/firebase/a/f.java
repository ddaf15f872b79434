/*
 * Stand-in for FirebaseRemoteConfigSettings, which the app calls in obfuscated form as
 * com.google.firebase.a.f (not served here), with its builder f.a_2.
 */
package com.google.firebase.a;

public class f {
    /** Developer mode. */
    public final boolean a;

    f(boolean developerMode) {
        this.a = developerMode;
    }

    public static class a_2 {
        public boolean a;

        public f a() {
            return new f(a);
        }
    }
}
