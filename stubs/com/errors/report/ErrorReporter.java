// Stand-in for a crash reporter: logs the reported throwable.
package com.errors.report;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable t) {
        Log.e("ErrorReporter", "report", t);
    }
}
