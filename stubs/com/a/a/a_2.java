// Stand-in for the crash reporter's obfuscated report entry point: logs the throwable.
package com.a.a;

import android.util.Log;

public final class a_2 {
    public static void a(Throwable t) {
        Log.e("a_2", "reported", t);
    }
}
