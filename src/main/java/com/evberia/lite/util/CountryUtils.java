/*
 * Works out the device country as an upper-case code, and separately reads the SIM and network
 * country. getCountryCode tries a debug-mode override first, then a value cached on the
 * application object, then the SIM, the network and the default locale, caching whichever it
 * finds. The separate readers need the phone-state permission and return an empty string instead
 * of null.
 */
package com.evberia.lite.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evberia.lite.MyApplication;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.permission.PermissionManager;

import java.util.Locale;

public class CountryUtils {

    private static final String tag = CountryUtils.class.getSimpleName();

    public static String getCountryCode(){
        Context context = MyApplication.getAppContext();
        String code;

        // A stored debug choice other than "default" wins, and it is returned without being cached
        // in the application object.
        if (DebugActivity.isDebugModeEnabled()) {
            final SharedPreferences p = context.getSharedPreferences("debug_pref", Context.MODE_PRIVATE);
            code = p.getString("country_list", "default");
            if (!code.equals("default")) {
                return code.toUpperCase(Locale.US);
            }
        }

        MyApplication app = ((MyApplication) context.getApplicationContext());
        // Once app.value is set, every later call returns it and skips TelephonyManager entirely.
        if (app.value != null) {
            code = app.value.toUpperCase(Locale.US);
        } else {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // The fallback order is SIM country, then network country, then the default locale's
            // country. If the locale has no country, "" is cached and returned.
            if (!TextUtils.isEmpty(telephonyManager.getSimCountryIso()))
                code = telephonyManager.getSimCountryIso().toUpperCase(Locale.US);
            else if (!TextUtils.isEmpty(telephonyManager.getNetworkCountryIso()))
                code = telephonyManager.getNetworkCountryIso().toUpperCase(Locale.US);
            else
                code = Locale.getDefault().getCountry().toUpperCase(Locale.US);
            app.value = code;
        }

        return code.toUpperCase(Locale.US);
    }

    public static String getNetworkCountry() {
        String networkCO = null;
        // Without READ_PHONE_STATE the TelephonyManager is not touched and the result is "". A
        // SecurityException is treated the same way.
        if (PermissionManager.getInstance().isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                networkCO = tm.getNetworkCountryIso();
            } catch (SecurityException e){
                networkCO = null;
            }
        }
        networkCO = networkCO == null ? "" : networkCO;
        return networkCO;
    }

    public static String getSimCountry() {
        String simCO = null;
        if (PermissionManager.getInstance().isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                simCO = tm.getSimCountryIso();
            } catch (SecurityException e) {
                simCO = null;
            }
        }
        simCO = simCO == null ? "" : simCO;
        return simCO;
    }

    public static boolean isBrazil() {
        return "BR".equalsIgnoreCase(CountryUtils.getCountryCode());
    }

    /**
     * Returns true on API level 17 (JELLY_BEAN_MR1) and later.
     */
    public static boolean isAtLeastJellyBean () {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
