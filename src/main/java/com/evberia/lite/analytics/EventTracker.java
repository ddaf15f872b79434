/*
 * Sends app analytics to Firebase Analytics. Each public track method packs its arguments into a
 * Bundle under fixed keys and hands an event name to logEvent, which checks the name with the
 * measurement NameValidator and either records the event with origin "app" or reports a validation
 * error and drops it. trackAdId fetches the advertising ID on an IO thread and passes it, on the
 * main thread, to setAdIdUserProperty, which checks the property name the same way before storing
 * it. pageEvents maps fragment classes to page-view event names for trackPageView.
 */
package com.evberia.lite.analytics;

import android.content.Context;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.evberia.lite.MyApplication;
import com.evberia.lite.activity.fragment.CallLogsFragment;
import com.evberia.lite.activity.fragment.SettingsFragment;
import com.evberia.lite.activity.fragment.block.BankBlockSettingsFragment;
import com.evberia.lite.activity.fragment.block.BlockHistoryFragment;
import com.evberia.lite.activity.fragment.block.CallLogBlockSettingsFragment;
import com.evberia.lite.activity.fragment.block.ContactBlockSettingsFragment;
import com.evberia.lite.activity.fragment.block.CustomBlockNumberFragment;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.util.AdvertisingIdHelper;
import com.google.android.gms.internal.MeasurementConfig;
import com.google.android.gms.internal.NameValidator;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventTracker {
    private static final String TAG = EventTracker.class.getSimpleName();
    /**
     * Filled once in the static block when the class loads and only read afterwards; keys are
     * Class objects, which HashMap compares by identity.
     */
    private static HashMap<Class, String> pageEvents = new HashMap<>();
    static {
        pageEvents.put(CallLogsFragment.class,"Calllog_Page_View");
        pageEvents.put(CustomBlockNumberFragment.class,"Block_Page_View");
        pageEvents.put(BlockHistoryFragment.class,"Blockhistory_Page_View");
        pageEvents.put(BankBlockSettingsFragment.class,"Blockbank_Page_View");
        pageEvents.put(ContactBlockSettingsFragment.class,"Blocktelcom_Page_View");
        pageEvents.put(CallLogBlockSettingsFragment.class,"Blockddd_Page_View");
        pageEvents.put(SettingsFragment.class,"Setting_Page_View");
    }

    /**
     * Track Ad ID.
     */
    public static void trackAdId() {
        final Context context = MyApplication.getAppContext();
        // fromCallable defers the lookup until subscribe, runs it on Schedulers.io() and delivers
        // the result on the main thread; an error passes null, which setAdIdUserProperty ignores
        // because TextUtils.isEmpty(null) is true.
        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return AdvertisingIdHelper.getAdvertisingId(context);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<String>() {
                               @Override
                               public void onSuccess(String value) {
                                   setAdIdUserProperty(value);
                               }

                               @Override
                               public void onError(Throwable error) {
                                   setAdIdUserProperty(null);
                               }
                           }
                );
    }

    /**
     * Store the Ad ID as the "google_ad_id" user property, skipping empty values.
     */
    private static void setAdIdUserProperty(String adId) {
        // errorCode traces the checks: it stays 6 if checkName or checkLength fails, becomes 15
        // when the name is reserved, and reaches 0 only when all three pass.
        int errorCode = 6;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(MyApplication.getAppContext());
        if (!TextUtils.isEmpty(adId)) {
            AppMeasurement appMeasurement = instance.measurement.appMeasurement;
            NameValidator validator = appMeasurement.measurement.validator();
            // validate the property name; an invalid name is reported with an error code instead
            if (validator.checkName("user property", "google_ad_id")) {
                if (!validator.checkNotReserved("user property", AppMeasurement.UserProperty.RESERVED_NAMES, "google_ad_id")) {
                    errorCode = 15;
                } else if (validator.checkLength("user property", MeasurementConfig.maxUserPropertyNameLength(), "google_ad_id")) {
                    errorCode = 0;
                }
            }
            // On failure the name is truncated to the maximum length and reported with its full
            // length, 12 for "google_ad_id", and no property is set.
            if (errorCode != 0) {
                appMeasurement.measurement.validator();
                String truncatedName = NameValidator.truncate("google_ad_id", MeasurementConfig.maxUserPropertyNameLength(), true);
                int length = "google_ad_id".length();
                appMeasurement.measurement.validator().logError(errorCode, "_ev", truncatedName, length);
            } else {
                // Recorded with origin "app", the same origin logEvent uses for events.
                appMeasurement.measurement.recorder().setUserProperty("app", "google_ad_id", adId);
            }
        }
    }

    /**
     * Input for trackCallDialog; each field goes under its own Bundle key, and the two speeds are
     * passed through as longs.
     */
    public static final class CallInfo {
        public boolean contact;
        public boolean spam;
        public boolean name;
        public String bizCategory;
        public int direction;
        public long popSpeed;
        public long searchSpeed;
    }

    /**
     * Track call dialog
     */
    public static void trackCallDialog(CallInfo info) {
        Bundle params = new Bundle();
        params.putBoolean("contact", info.contact);
        params.putBoolean("spam", info.spam);
        params.putBoolean("name", info.name);
        params.putString("biz_category", info.bizCategory);
        // Only Calls.OUTGOING_TYPE becomes "out"; incoming, missed or any other value, including
        // 0, is reported as "in".
        params.putString("direction", info.direction == Calls.OUTGOING_TYPE ? "out" : "in");
        params.putLong("Pop_Speed", info.popSpeed);
        params.putLong("Search_Speed", info.searchSpeed);
        logEvent("Call_Dialog", params);
    }

    /**
     * Track block bank finished
     * @param status true if the blocking is on
     */
    public static void trackBlockBankFinish(BankRule.BankName bankCateInfo, boolean status) {
        new StringBuilder("trackBlockBankFinish, bankCateInfo: ").append(bankCateInfo)
                .append(", status: ").append(status);
        Bundle params = new Bundle();
        // Every Block_Finish event shares one name and is told apart by its "type" value: bank,
        // ddd, telecom, private or plusnumber.
        params.putString("type", "bank");
        params.putString("detail", bankCateInfo.displayName);
        params.putString("status", status ? "on" : "off");
        logEvent("Block_Finish", params);
    }

    /**
     * Track block ddd finished
     * @param status true if the blocking is on
     */
    public static void trackBlockDddFinish(BlockPatterns.DddCategory dddCateInfo, boolean status) {
        new StringBuilder("trackBlockDddFinish, dddCateInfo: ").append(dddCateInfo)
                .append(", status: ").append(status);
        // DDD_DIFF is reported as "all" and every other category sends its own dddCode;
        // dddCateInfo must not be null, since the false equals result leads to reading its
        // dddCode.
        String detail = BlockPatterns.DddCategory.DDD_DIFF.equals(dddCateInfo) ? "all" : dddCateInfo.dddCode;
        Bundle params = new Bundle();
        params.putString("type", "ddd");
        params.putString("detail", detail);
        params.putString("status", status ? "on" : "off");
        logEvent("Block_Finish", params);
    }

    /**
     * Track block telecom finished
     * @param status true if the blocking is on
     */
    public static void trackBlockTelecomFinish(TelecomRule.TelecomName telecomCateInfo, boolean status) {
        new StringBuilder("trackBlockTelecomFinish, telecomCateInfo: ")
                .append(telecomCateInfo).append(", status: ").append(status);
        Bundle params = new Bundle();
        params.putString("type", "telecom");
        params.putString("detail", telecomCateInfo.displayName);
        params.putString("status", status ? "on" : "off");
        logEvent("Block_Finish", params);
    }

    /**
     * Track page view
     */
    public static void trackPageView(Class pageClass) {
        // Classes missing from pageEvents give an empty event name, which logEvent then checks
        // like any other name.
        String pageEvent = pageEvents.containsKey(pageClass)?pageEvents.get(pageClass):"";
        new StringBuilder("trackPageView, pageClass: ").append(pageClass.getSimpleName())
                .append(", pageEvent: ").append(pageEvent);
        logEvent(pageEvent, new Bundle());
    }

    /**
     * log Block Notification
     */
    public static void trackBlockNotification(String number) {
        Bundle params = new Bundle();
        params.putString("number", number);
        logEvent("Block_Notification", params);
    }

    /**
     * Log event to Firebase Analytics
     */
    private static void logEvent(String name, Bundle params) {
        // errorCode follows the same scheme as setAdIdUserProperty: 13 for a reserved name, 0 only
        // when the name, reserved and length checks all pass, otherwise it stays 2.
        int errorCode = 2;
        AppMeasurement appMeasurement = FirebaseAnalytics.getInstance(MyApplication.getAppContext()).measurement.appMeasurement;
        MeasurementConfig.prepare();
        // The name "_iap" skips validation and goes straight to the recorder.
        if (!"_iap".equals(name)) {
            NameValidator validator = appMeasurement.measurement.validator();
            // validate the event name; an invalid name is reported with an error code instead
            if (validator.checkName("event", name)) {
                if (!validator.checkNotReserved("event", AppMeasurement.Event.RESERVED_NAMES, name)) {
                    errorCode = 13;
                } else if (validator.checkLength("event", MeasurementConfig.maxEventNameLength(), name)) {
                    errorCode = 0;
                }
            }
            if (errorCode != 0) {
                appMeasurement.measurement.validator();
                String truncatedName = NameValidator.truncate(name, MeasurementConfig.maxEventNameLength(), true);
                // The null guard keeps the report from failing when name is null; the length
                // reported is that of the untruncated name.
                int nameLength = name != null ? name.length() : 0;
                appMeasurement.measurement.validator().logError(errorCode, "_ev", truncatedName, nameLength);
                // Returning here means an event with an invalid name is never recorded.
                return;
            }
        }
        appMeasurement.measurement.recorder().logEvent("app", name, params);
    }

    /**
     * trackIntroDddPageView
     */
    public static void trackIntroDddPageView() {
        logEvent("Intro_DDD_Pageview", new Bundle());
    }

    public static void trackIntroButtonClick() {
        logEvent("Intro_Button_Click", new Bundle());
    }

    public static void trackIntroPageView() {
        logEvent("Intro_Page_View", new Bundle());
    }

    public static void trackIntroPermissionFinished() {
        logEvent("Intro_Permission_Finished", new Bundle());
    }

    /**
     * @param status the DDD should be done => done, otherwise => unfinished.
     */
    public static void trackDddIntroFinished(boolean status) {
        Bundle params = new Bundle();
        params.putString("DDD_status", status?"done":"unfinished");
        logEvent("Intro_DDD_Finished", params);
    }

    /**
     * Track call end dialog
     */
    public static void trackCallEndDialog(boolean contact, boolean spam,
                                          boolean name, String category, int direction) {
        // Uses the same keys and direction rule as trackCallDialog, without the speed values;
        // CallEndDialogActivity sends it from trackCallEnd once both the call type and the lookup
        // result are known.
        Bundle params = new Bundle();
        params.putBoolean("contact", contact);
        params.putBoolean("spam", spam);
        params.putBoolean("name", name);
        params.putString("biz_category", category);
        params.putString("direction", direction == Calls.OUTGOING_TYPE ? "out" : "in");
        logEvent("Call_End_Dialog", params);
    }

    /**
     * Track block private number finished
     */
    public static void trackPrivateBlockFinish(boolean status) {
        Bundle params = new Bundle();
        // Unlike the bank, ddd and telecom variants, this Block_Finish event has no "detail" key.
        params.putString("type", "private");
        params.putString("status", status ? "on" : "off");
        logEvent("Block_Finish", params);
    }

    /**
     * Track block plus number finished
     */
    public static void trackPlusNumberBlockFinish() {
        Bundle params = new Bundle();
        // Carries only the "type" key, with neither status nor detail.
        params.putString("type", "plusnumber");
        logEvent("Block_Finish", params);
    }
}
