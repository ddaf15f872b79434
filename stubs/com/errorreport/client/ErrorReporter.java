// Stand-in for a crash reporter's client: logs the reported throwable.
package com.errorreport.client;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable t) {
        Log.e("ErrorReporter", "report", t);
    }
}
