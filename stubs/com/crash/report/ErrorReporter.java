// Stand-in for a crash reporter's exception log: logs the throwable.
package com.crash.report;

import android.util.Log;

public final class ErrorReporter {
    public static void logException(Throwable t) {
        Log.e("ErrorReporter", "exception", t);
    }
}
