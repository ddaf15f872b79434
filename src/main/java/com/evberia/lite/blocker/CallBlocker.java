package com.evberia.lite.blocker;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class CallBlocker {

    static final String TAG = CallBlocker.class.getSimpleName();

    public static CallBlocker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Hangs up the current call through the non-public getITelephony method. Any exception is
     * passed to com.a.a.a_2.a and the method returns false.
     */
    public static boolean endIncomingCall(Context context) {
        try {
            Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            // Required because getITelephony cannot be called without reflection access.
            getITelephony.setAccessible(true);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ITelephony telephony = (ITelephony) getITelephony.invoke(telephonyManager);
            return telephony.endCall();
        } catch (Exception e) {
            com.a.a.a_2.a(e);
            return false;
        }
    }

    /**
     * The instance is created when this holder class is first used.
     */
    private static final class InstanceHolder {
        private static volatile CallBlocker INSTANCE = new CallBlocker();
    }
}
