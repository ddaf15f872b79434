/*
 * Lets a broadcast switch the stored debug mode when its "password" extra matches OJni.getDevPwd.
 */
package com.evberia.lite.debug.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evberia.lite.debug.prefs.DebugSettings;
import com.evberia.lite.util.OJni;

public class DebugModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.evberia.intent.action.DEBUG_MODE".equals(intent.getAction())) {
            String password = intent.getStringExtra("password");
            // A missing "mode" extra counts as 0.
            int status = intent.getIntExtra("mode", 0);
            if (OJni.getDevPwd(context).equals(password)) {
                // Only 0 and 1 are stored, so any other value is ignored.
                if (1 == status || status == 0) {
                    DebugSettings.DebugSettingsHolder.instance.setInt("prefDebugModeStatus", status);
                }
            }
        }
    }

}
