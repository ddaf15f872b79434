/*
 * Turns phone-state and outgoing-call broadcasts into call tracking and on-screen UI. A ringing or
 * new outgoing call starts a record in CallHistoryManager and shows the CallDialogService overlay,
 * or shows a notification if overlay permission is missing. OFFHOOK marks the call answered, and
 * IDLE opens the call-end dialog. An incoming number first goes through CallBlocker's asynchronous
 * check. A blocked number gets a label notification instead of the overlay, and ContactWatcher's
 * blocked flag is set. The single instance keeps the previous broadcast's extras to drop repeats,
 * and onPhoneStateChanged is synchronized so that check and its update happen together.
 */
package com.evberia.lite.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evberia.lite.activity.CallEndDialogActivity;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.blocker.CallBlocker;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.blocker.ContactWatcher;
import com.evberia.lite.call.CallTracker;
import com.evberia.lite.call.block.BlockResult;
import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.manager.CallHistoryManager;
import com.evberia.lite.manager.CallViewManager;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.permission.StartupRouter;
import com.evberia.lite.service.CallDialogService;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.NotificationHelper;

public class CallStateHandler {

    private static final String TAG = CallStateHandler.class.getSimpleName();

    /**
     * Extras of the last phone-state broadcast that was not dropped as a repeat. It is null before
     * the first one.
     */
    private Bundle lastPhoneState;

    /**
     * The JVM's class initialization of this holder, which is thread-safe, creates the instance on
     * the first getInstance call.
     */
    private static final class InstanceHolder {
        static volatile CallStateHandler INSTANCE = new CallStateHandler();
    }

    private CallStateHandler() {
    }

    public static CallStateHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs on IDLE. It always closes the overlay and sets the tracked state to IDLE. It then opens
     * CallEndDialogActivity for the watched number, but returns early when that number is empty or
     * the watched contact is marked blocked.
     */
    private static void showCallEndDialog(Context context, boolean isFakeNumber) {
        CallViewManager.getInstance().dismissView();
        CallHistoryManager.getInstance().setState(CallTracker.CallState.IDLE);

        ContactWatcher watcher = ContactWatcher.getInstance();
        String number = watcher.contactInfo != null ? watcher.contactInfo.number : null;
        if (TextUtils.isEmpty(number)) {
            return;
        }
        ContactWatcher blockWatcher = ContactWatcher.getInstance();
        boolean block = blockWatcher.contactInfo != null && blockWatcher.contactInfo.blocked;
        if (block) {
            return;
        }

        if (DebugActivity.isDebugModeEnabled()) {
            context.startActivity(CallEndDialogActivity.createIntentWithFakeFlag(context, number, isFakeNumber));
        } else {
            context.startActivity(CallEndDialogActivity.createIntent(context, number));
        }
    }

    /**
     * Clears the recorded events and writes IDLE straight into the tracker, without going through
     * setState.
     */
    private static void resetCallState() {
        CallTracker history = CallHistoryManager.getInstance().callTracker;
        history.events.clear();
        history.state = CallTracker.CallState.IDLE;
    }

    /**
     * While the tracker is OFFHOOK, a ringing call leaves the recorded events in place. In any
     * other state they are cleared first.
     */
    private void handleIncomingCall(final Context context, final String number, final boolean isFakeNumber) {
        if (CallHistoryManager.getInstance().callTracker.state != CallTracker.CallState.OFFHOOK) {
            resetCallState();
        }
        // ContactWatcher takes this number only when getLastCall returns null. Otherwise it keeps
        // the number it already has.
        if (CallHistoryManager.getInstance().getLastCall() == null) {
            ContactWatcher.getInstance().setNumber(number);
        }
        // Only the history record gets the normalized form. ContactWatcher, CallBlocker and the
        // overlay all get the raw number.
        String numberNormalized = CallUtils.normalizeNumber(number);
        CallHistoryManager.getInstance().beginCall(numberNormalized);
        CallHistoryManager.getInstance().setState(CallTracker.CallState.RINGING);
        // An overlay left over from a previous call is closed before the blocker decides what to
        // show next.
        CallViewManager.getInstance().dismissView();

        // The outcome arrives through this callback. It uses the captured final context, number
        // and isFakeNumber.
        CallBlocker.getInstance().shouldBlock(context, number, new Callback<BlockResult>() {
            // A failed check is treated as not blocked and takes the same overlay-or-notification
            // path as an unblocked result.
            @Override
            public void onError(Throwable throwable) {
                ContactWatcher.getInstance().setBlocked(false);
                // Without overlay permission, a notification that opens the startup flow stands in
                // for the overlay.
                boolean hasOverlay = PermissionManager.getInstance().hasOverlayPermission();
                if (hasOverlay) {
                    if (DebugActivity.isDebugModeEnabled()) {
                        context.startService(CallDialogService.createIncomingIntent(context, number, isFakeNumber));
                    } else {
                        context.startService(CallDialogService.createIncomingIntent(context, number));
                    }
                } else {
                    Intent startupIntent = StartupRouter.createStartupIntent(context);
                    NotificationHelper.showNotification(context, startupIntent);
                }
            }

            @Override
            public void onResult(BlockResult result) {
                // A null result counts as not blocked.
                if (result == null || result.blocked == false) {
                    ContactWatcher.getInstance().setBlocked(false);
                    boolean hasOverlay = PermissionManager.getInstance().hasOverlayPermission();
                    if (hasOverlay) {
                        if (DebugActivity.isDebugModeEnabled()) {
                            context.startService(CallDialogService.createIncomingIntent(context, number, isFakeNumber));
                        } else {
                            context.startService(CallDialogService.createIncomingIntent(context, number));
                        }
                    } else {
                        Intent startupIntent = StartupRouter.createStartupIntent(context);
                        NotificationHelper.showNotification(context, startupIntent);
                    }
                } else {
                    // A blocked call gets no overlay, only the label notification and a tracked
                    // event. ruleName stays empty when the result has no rule group.
                    ContactWatcher.getInstance().setBlocked(true);
                    NotificationHelper.showLabelNotification(context, number, result);
                    String ruleName = "";
                    if (result.ruleGroup != null) {
                        RuleGroup group = result.ruleGroup;
                        CallUtils.isUnknownNumber(group.name, CallUtils.CallKind.CALL);
                        ruleName = group.name;
                    }
                    EventTracker.trackBlockNotification(ruleName);
                }
            }
        });
    }

    /**
     * Unlike the incoming path, this always resets state and runs no blocking check. The overlay
     * intent carries the 16-second countdown that createOutgoingIntent puts in.
     */
    private void handleOutgoingCall(final Context context, final String number, final boolean isFakeNumber) {
        resetCallState();
        if (CallHistoryManager.getInstance().getLastCall() == null) {
            ContactWatcher.getInstance().setNumber(number);
        }
        String numberNormalized = CallUtils.normalizeNumber(number);
        CallHistoryManager.getInstance().beginCall(numberNormalized);
        CallHistoryManager.getInstance().setState(CallTracker.CallState.OUTGOING);
        CallViewManager.getInstance().dismissView();

        boolean hasOverlay = PermissionManager.getInstance().hasOverlayPermission();
        if (hasOverlay) {
            if (DebugActivity.isDebugModeEnabled()) {
                context.startService(CallDialogService.createOutgoingIntent(context, number, isFakeNumber));
            } else {
                context.startService(CallDialogService.createOutgoingIntent(context, number));
            }
        } else {
            Intent startupIntent = StartupRouter.createStartupIntent(context);
            NotificationHelper.showNotification(context, startupIntent);
        }
    }

    /**
     * First drops repeated phone-state broadcasts, then dispatches. NEW_OUTGOING_CALL goes to
     * handleOutgoingCall, and everything else is routed by EXTRA_STATE. A null intent does
     * nothing. Actions that are not phone-state actions skip the repeat check but still reach the
     * dispatch.
     */
    public synchronized void onPhoneStateChanged(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action != null) {
                // The non-standard action names count as phone-state changes just like the
                // standard one. They match the actions WcLiteService registers for.
                boolean isPhoneStateChange = TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action) || "android.intent.action.PHONE_STATE_EXT".equals(action) ||
                        "android.intent.action.PHONE_STATE_2".equals(action) || "android.intent.action.PHONE_STATE2".equals(action) ||
                        "android.intent.action.DUAL_PHONE_STATE".equals(action);
                if (isPhoneStateChange) {
                    // A broadcast is dropped only when it and the previous one both carry an equal
                    // "state", unless it is a RINGING bringing the number the previous one lacked.
                    // For example RINGING then RINGING drops the second, while RINGING then OFFHOOK,
                    // or a RINGING without number then one with it, goes on. A missing bundle or
                    // state is never treated as a duplicate and is stored as the new previous state.
                    if (lastPhoneState == null || bundle == null) {
                        // do nothing
                    } else if (lastPhoneState.getString("state") == null || bundle.getString("state") == null) {
                        // do nothing
                    } else if (lastPhoneState.getString("state").equals(bundle.getString("state"))
                            && !(TelephonyManager.EXTRA_STATE_RINGING.equals(bundle.getString("state"))
                            && TextUtils.isEmpty(lastPhoneState.getString(TelephonyManager.EXTRA_INCOMING_NUMBER))
                            && !TextUtils.isEmpty(bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)))) {
                        // same state as the previous broadcast
                        return;
                    }
                    // A null bundle also replaces the stored state, so the broadcast after it is
                    // never dropped.
                    lastPhoneState = bundle;
                }
            }

            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) { // 主動撥打
                // Only debug mode reads EXTRA_IS_FAKE_NUMBER. Otherwise the fake flag is always
                // false.
                if (DebugActivity.isDebugModeEnabled()) {
                    boolean isFakeNumber = intent.getBooleanExtra("EXTRA_IS_FAKE_NUMBER", false);
                    String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                    handleOutgoingCall(context, outgoingNumber, isFakeNumber);
                } else {
                    String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                    handleOutgoingCall(context, outgoingNumber, false);
                }
            } else {
                // A missing or unrecognized state matches none of the three branches and does
                // nothing.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) { // 來電
                    if (DebugActivity.isDebugModeEnabled()) {
                        boolean isFakeNumber = intent.getBooleanExtra("EXTRA_IS_FAKE_NUMBER", false);
                        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        handleIncomingCall(context, incomingNumber, isFakeNumber);
                    } else {
                        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        handleIncomingCall(context, incomingNumber, false);
                    }
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) { // 通話中
                    // With no recorded call, the overlay is just closed. An answered incoming call
                    // also closes it. An outgoing call leaves it open until its countdown or a
                    // dismissal stops the service.
                    CallTracker history = CallHistoryManager.getInstance().callTracker;
                    CallTracker.CallEvent lastCall = CallHistoryManager.getInstance().getLastCall();
                    if (lastCall == null) {
                        CallViewManager.getInstance().dismissView();
                    } else if (history.state != CallTracker.CallState.OUTGOING) { // incoming call case
                        CallViewManager.getInstance().dismissView();
                        CallHistoryManager.getInstance().setState(CallTracker.CallState.OFFHOOK);
                    } else { // outgoing call case
                        CallHistoryManager.getInstance().setState(CallTracker.CallState.OFFHOOK);
                    }
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) { // 閒置
                    // As in the other branches, only debug mode passes the intent's fake flag on.
                    if (DebugActivity.isDebugModeEnabled()) {
                        boolean isFakeNumber = intent.getBooleanExtra("EXTRA_IS_FAKE_NUMBER", false);
                        showCallEndDialog(context, isFakeNumber);
                    } else {
                        showCallEndDialog(context, false);
                    }
                }
            }
        }
    }
}
