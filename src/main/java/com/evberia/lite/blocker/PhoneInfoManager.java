/*
 * Holds one shared CallerInfo and tells listeners which number it now describes. notifyNumber
 * writes the number into that object and hands the same instance to each listener, so every
 * listener shares it and sees later changes. Null or empty numbers are ignored.
 */
package com.evberia.lite.blocker;

import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;

import java.util.ArrayList;
import java.util.List;

public class PhoneInfoManager {

    private static final String TAG = PhoneInfoManager.class.getSimpleName();

    public interface PhoneInfoListener {
        void onPhoneInfo(String number, CallerInfo info);
    }

    private static final class InstanceHolder {
        private static volatile PhoneInfoManager instance = new PhoneInfoManager();
    }

    public static PhoneInfoManager getInstance() {
        return InstanceHolder.instance;
    }


    private List<PhoneInfoListener> listeners = new ArrayList<>();
    public CallerInfo phoneInfo;

    public final void addListener(PhoneInfoListener listener) {
        listeners.add(listener);
    }

    public final void notifyNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            // The same object is reused on each call, so the previous number is overwritten.
            CallerInfo info = getPhoneInfo();
            info.number = number;
            for (PhoneInfoListener listener : listeners) {
                listener.onPhoneInfo(number, info);
            }
        }
    }

    /**
     * Created on first use and returned unchanged after that, unless the public phoneInfo field is
     * reassigned.
     */
    public final CallerInfo getPhoneInfo() {
        if (phoneInfo == null) {
            phoneInfo = new CallerInfo();
        }
        return phoneInfo;
    }

    public final void removeListener(PhoneInfoListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
        }
    }
}
