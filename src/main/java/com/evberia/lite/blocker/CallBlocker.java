package com.evberia.lite.blocker;

import android.content.Context;
import android.telecom.TelecomManager;

import com.evberia.lite.blockhistory.BlockCheckHelper;
import com.evberia.lite.call.block.BlockResult;

public class CallBlocker {

    static final String TAG = CallBlocker.class.getSimpleName();

    public static CallBlocker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Checks the number against the enabled block rules and custom numbers; a match is hung up and
     * recorded (BlockCheckCallback). The callback gets the BlockResult on the main thread.
     */
    public void shouldBlock(Context context, String number, Callback<BlockResult> callback) {
        BlockCheckHelper.checkShouldBlockAsync(number, new BlockCheckCallback(this, context, number, callback));
    }

    /**
     * Hangs up the current call through TelecomManager (needs ANSWER_PHONE_CALLS). Any exception
     * is passed to com.crash.report.ErrorReporter.report and the method returns false.
     */
    public static boolean endIncomingCall(Context context) {
        try {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return telecomManager.endCall();
        } catch (Exception e) {
            com.crash.report.ErrorReporter.report(e);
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
