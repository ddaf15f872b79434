/*
 * Looks up a phone number with the Whoscall SDK's online search and forwards the result or error
 * code to a ResultCallback.
 */
package com.evberia.lite.blockhistory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evberia.lite.MyApplication;
import com.evberia.lite.exception.AppException;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.CountryUtils;
import com.evberia.whoscallsdk.WCApiManager;
import com.evberia.whoscallsdk.net.WCSearchCallback;
import com.evberia.whoscallsdk.object.WCSearchResult;

import java.util.Locale;

public class WhoscallSearch {

    private static final String TAG = WhoscallSearch.class.getSimpleName();

    public static void searchNumber(@NonNull final String phoneNumber,
                                    @Nullable final ResultCallback<WCSearchResult> callback) {
        String phone = CallUtils.normalizeNumber(phoneNumber);

        // The number is normalized first. The region is CountryUtils.getCountryCode(), and the
        // locale string joins the default language and that code, e.g. "en" and "US" give "en_US".
        WCApiManager.getInstance(MyApplication.getAppContext()).whoscallSearch(phone, CountryUtils.getCountryCode(), Locale.getDefault().getLanguage() + "_" + CountryUtils.getCountryCode(), new WCSearchCallback() {
            @Override
            public void onError(int errorCode) throws Exception {
                if (callback != null) {
                    // A numeric SDK error becomes an AppException carrying errorCode; with a null
                    // callback both outcomes are dropped.
                    AppException ex = new AppException("Fail to search WcInfo, due to error: " + errorCode);
                    ex.errorCode = errorCode;
                    callback.onError(ex);
                }
            }

            @Override
            public void onSuccess(WCSearchResult result) throws Exception {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
