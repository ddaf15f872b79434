/*
 * Loads the o-jni native library on class init and declares one native String method.
 */
package com.evberia.lite.util;

import android.content.Context;

public class OJni {
    static {
        System.loadLibrary("o-jni");
    }

    public static native String getDevPwd(Context context);
}
