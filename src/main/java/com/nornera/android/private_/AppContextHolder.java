/*
 * Keeps one process-wide Context: setAppContext stores the application context of whatever it is
 * given and ignores null, and getAppContext validates the field before returning it.
 */
package com.nornera.android.private_;

import android.content.Context;

public final class AppContextHolder {

    public static Context appContext;

    public static Context getAppContext() {
        ValidationUtils.checkNotNull(appContext, "Context");
        return appContext;
    }

    public static synchronized void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
