/*
 * await is the polling helper the blocker tests use to wait for asynchronous answers.
 * EndingTelecomManager takes the place of TelecomManager's shadow in any test that names it, so
 * endCall succeeds and is counted.
 */
package com.evberia.lite.blocker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telecom.TelecomManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.concurrent.Callable;

/**
 * What the call tests share: waiting for work sent to Rx schedulers, and a phone whose calls can
 * be ended. The blocking itself is tested from the phone's broadcast (receiver/CallReceiverTest).
 */
public class CallTestSupport {

    /** The host's TelecomManager ends no call; this one does and counts it. */
    @Implements(TelecomManager.class)
    public static class EndingTelecomManager extends ShadowTelecomManager {
        /**
         * Static and only ever incremented here, so the count carries over between tests unless a
         * test resets it.
         */
        public static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /**
     * Each round sleeps 10 ms and then runs whatever is queued on the main looper, which is where
     * results posted to the main thread are delivered. 500 rounds allow about 5 s. done is checked
     * once more after the loop, so a condition met during the last idle still passes, and a
     * timeout ends in an assertion failure.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
