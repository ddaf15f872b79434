/*
 * Checks that a debug-mode broadcast carrying a wrong password leaves the stored debug-mode status
 * alone. It seeds the preference with 0, confirms that a receiver is declared for the action,
 * sends the broadcast, drains the main looper so the receiver runs, and reads the value back.
 */
package com.evberia.lite.debug.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugModeReceiverTest {

    @Test
    public void wrongPasswordLeavesDebugModeUnchanged() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("debug_prefs", 0);
        prefs.edit().putInt("prefDebugModeStatus", 0).commit();
        Intent intent = new Intent("com.evberia.intent.action.DEBUG_MODE")
                .putExtra("password", "wrong").putExtra("mode", 1);
        // Without a matching receiver the value would stay unchanged anyway, so this check keeps
        // the test from passing for nothing.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty());

        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // The -1 default tells a removed key apart from the seeded 0.
        assertEquals(0, prefs.getInt("prefDebugModeStatus", -1));
    }
}
