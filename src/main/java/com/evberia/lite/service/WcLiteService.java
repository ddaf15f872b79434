/*
 * Keeps one CallReceiver registered at runtime for the phone-state actions and NEW_OUTGOING_CALL
 * while the service lives. Because this service is the receiver's context, CallReceiver sees a
 * Service, sets its static flag and handles broadcasts from this registration. Its other path then
 * stops handling broadcasts and stops restarting this service. onDestroy unregisters the receiver
 * and clears that flag.
 */
package com.evberia.lite.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evberia.lite.receiver.CallReceiver;

public class WcLiteService extends Service {

    private static final String TAG = WcLiteService.class.getSimpleName();

    private BroadcastReceiver phoneStateReceiver = new CallReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each action gets its own filter and try block, so one that fails to register does not
        // stop the rest. All of them register the same receiver object at the highest filter
        // priority.
        try {
            IntentFilter callStateIntentFilter = new IntentFilter();
            callStateIntentFilter.setPriority(Integer.MAX_VALUE);
            callStateIntentFilter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(phoneStateReceiver, callStateIntentFilter);
        } catch (Exception ignore) {
        }
        try {
            IntentFilter callStateIntentFilter = new IntentFilter();
            callStateIntentFilter.setPriority(Integer.MAX_VALUE);
            callStateIntentFilter.addAction("android.intent.action.PHONE_STATE_EXT");
            registerReceiver(phoneStateReceiver, callStateIntentFilter);
        } catch (Exception ignore) {
        }
        try {
            IntentFilter callStateIntentFilter = new IntentFilter();
            callStateIntentFilter.setPriority(Integer.MAX_VALUE);
            callStateIntentFilter.addAction("android.intent.action.PHONE_STATE_2");
            registerReceiver(phoneStateReceiver, callStateIntentFilter);
        } catch (Exception ignore) {
        }
        try {
            IntentFilter callStateIntentFilter = new IntentFilter();
            callStateIntentFilter.setPriority(Integer.MAX_VALUE);
            callStateIntentFilter.addAction("android.intent.action.PHONE_STATE2");
            registerReceiver(phoneStateReceiver, callStateIntentFilter);
        } catch (Exception ignore) {
        }
        try {
            IntentFilter callStateIntentFilter = new IntentFilter();
            callStateIntentFilter.setPriority(Integer.MAX_VALUE);
            callStateIntentFilter.addAction("android.intent.action.DUAL_PHONE_STATE");
            registerReceiver(phoneStateReceiver, callStateIntentFilter);
        } catch (Exception ignore) {
        }
        try {
            IntentFilter callStateIntentFilter = new IntentFilter();
            callStateIntentFilter.setPriority(Integer.MAX_VALUE);
            callStateIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            registerReceiver(phoneStateReceiver, callStateIntentFilter);
        } catch (Exception ignore) {
        }
    }

    /**
     * Clearing sIsDynamicRegisterEnabled lets CallReceiver's non-Service path handle broadcasts
     * again and start this service anew.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }
        phoneStateReceiver = null;

        CallReceiver.sIsDynamicRegisterEnabled = false;
    }
}
