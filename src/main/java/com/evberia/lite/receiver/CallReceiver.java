/*
 * Forwards phone-state broadcasts to CallStateHandler and starts WcLiteService. The static flag
 * stops two registrations of this receiver from both handling the same broadcast.
 */
package com.evberia.lite.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evberia.lite.service.WcLiteService;

public class CallReceiver extends BroadcastReceiver {

    private static final String TAG = CallReceiver.class.getSimpleName();

    /**
     * Set once a broadcast arrives with a Service as its context. WcLiteService.onDestroy clears
     * it.
     */
    public static boolean sIsDynamicRegisterEnabled = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context instanceof Service) {
            sIsDynamicRegisterEnabled = true;

            CallStateHandler.getInstance().onPhoneStateChanged(context, intent);
        } else if (!sIsDynamicRegisterEnabled) {
            CallStateHandler.getInstance().onPhoneStateChanged(context, intent);

            Intent startServiceIntent = new Intent();
            startServiceIntent.setClass(context, WcLiteService.class);
            context.startService(startServiceIntent);
        }
    }


}
