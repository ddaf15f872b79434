/*
 * Drives CallReceiver through phone-state and outgoing-call broadcasts under Robolectric and
 * checks what follows. A call matched by an enabled block rule is ended through the shadowed
 * telecom manager, logged, counted and notified. An unblocked call starts the CallDialogService
 * overlay and, once it ends, the call-end screen. WcLiteService registers extra receivers while it
 * lives. setUp resets shared statics and the queues of started services and activities, then sends
 * an idle state, so each test begins with a quiet phone. Results that arrive later are waited for
 * by await polling.
 */
package com.evberia.lite.receiver;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.SystemAlertPermissionMediateActivity;
import com.evberia.lite.activity.CallEndDialogActivity;
import com.evberia.lite.blocker.CallTestSupport;
import com.evberia.lite.blocker.ListenerRegistry;
import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.UnknownNumberRule;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.provider.WCLiteContract;
import com.evberia.lite.service.CallDialogService;
import com.evberia.lite.service.WcLiteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.EndingTelecomManager.class)
public class CallReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = (Application) MyApplication.getAppContext();
        // Number parsing and formatting depend on the SIM country, and "br" makes the local-format
        // numbers below parse.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // ended is a static counter on the shadow, so it is zeroed here; otherwise endings from
        // earlier tests would be counted.
        CallTestSupport.EndingTelecomManager.ended = 0;
        // A static flag on CallReceiver, set to false for every test so an earlier test cannot
        // leave it changed.
        CallReceiver.sIsDynamicRegisterEnabled = false;
        // The phone is idle before each call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Both queues are cleared after the idle broadcast, so the assertions see only what each
        // test itself triggers.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Sends one phone-state change and drains the main looper, so the receiver has run before this
     * returns. A null number leaves the incoming-number extra null.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingFromABlockedNumberIsEndedRecordedAndNotified() throws Exception {
        // Enables one bank rule. The number below is expected to fall under it, which is why the
        // history reason is CATEGORY.
        BlockRuleDao.updateRuleEnabled(BankRule.create(BankRule.BankName.ITAU, true));
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read first, so the later check is relative to whatever count is already stored.
        int unread = AppPrefs.getInstance().getInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT);
        // An array, so the anonymous listener can increment it. Exactly one change notification is
        // expected.
        final int[] heard = {0};
        ListenerRegistry.RegistryHolder.getInstance().addListener(new ListenerRegistry.Listener() {
            @Override
            public void onChanged() {
                heard[0]++;
            }
        });

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "(11) 2830-8237");
        // Notification id 3 is the block notification. The test polls until both it and the
        // listener call have arrived, since neither is in place when the looper idles.
        await(() -> shadowOf(nm).getNotification(3) != null && heard[0] == 1);

        assertEquals(1, CallTestSupport.EndingTelecomManager.ended);
        Notification n = shadowOf(nm).getNotification(3);
        assertEquals(app.getString(R.string.block_notification_ticker), shadowOf(n).getContentTitle());
        assertEquals("(11) 2830-8237", shadowOf(n).getContentText());
        assertEquals(unread + 1, AppPrefs.getInstance().getInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT));
        Cursor c = app.getContentResolver().query(WCLiteContract.BlockHistory.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("CATEGORY", c.getString(c.getColumnIndex("reason")));
        c.close();
        // Blocking also starts WcLiteService.
        assertEquals(WcLiteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A blocked call gets no call-end screen.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void ringingWithNoNumberUnderThePrivateRuleIsNotifiedAsAPrivateNumber() throws Exception {
        // With the unknown-number rule on, a ringing with no number at all is blocked.
        BlockRuleDao.updateRuleEnabled(UnknownNumberRule.create(true));
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        await(() -> shadowOf(nm).getNotification(3) != null);

        String privateNumber = app.getString(R.string.stranger_numbers);
        Notification n = shadowOf(nm).getNotification(3);
        assertEquals(privateNumber, shadowOf(n).getContentText());
        // The expanded text begins with the same label followed by a newline, so the collapsed and
        // expanded views both name the caller as private.
        assertTrue(shadowOf(n).getBigText().toString().startsWith(privateNumber + "\n"));
    }

    @Test
    public void withoutTheOverlayPermissionANotificationLeadsToTheStart() throws Exception {
        // Without overlay permission, and with the intro marked complete, the call is handled
        // through notification id 1 instead of an overlay.
        ShadowSettings.setCanDrawOverlays(false);
        AppPrefs.getInstance().setFlag(AppPrefs.KEY_PREF_INTRO_COMPLETE);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "11 98765-4321");
        await(() -> shadowOf(nm).getNotification(1) != null);
        // The intent saved in the notification's PendingIntent shows where a tap on it leads.
        Intent start = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(SystemAlertPermissionMediateActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void outgoingCallGetsTheOverlayWithItsCountdown() {
        ShadowSettings.setCanDrawOverlays(true);
        // Outgoing calls arrive through ACTION_NEW_OUTGOING_CALL instead of a phone-state change.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "11 3333-4444"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(CallDialogService.class.getName(), overlay.getComponent().getClassName());
        // A countdown of 16000 ms is expected. The 0 default makes a missing extra fail.
        assertEquals(16000, overlay.getIntExtra("extra_countdown", 0));
    }

    @Test
    public void otherCallGetsTheOverlayAndAfterItTheCallEndScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "11 98765-4321");
        // Drops the first started service, so the overlay is looked for among the services queued
        // after it.
        shadowOf(app).getNextStartedService();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(CallDialogService.class.getName(), overlay.getComponent().getClassName());
        assertEquals("11 98765-4321", overlay.getStringExtra("extra_number"));

        // An answered call goes off-hook before idle, and the idle step then starts
        // CallEndDialogActivity.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(CallEndDialogActivity.class.getName(), end.getComponent().getClassName());
    }

    @Test
    public void aSecondRingingThatBringsTheNumberIsHandledWithIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The first ringing carries no number. The second, in the same ringing state, brings it.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "11 98765-4321");
        final boolean[] overlaid = {false};
        await(() -> {
            // Drains every started service, because the number-less ringing may have queued one of
            // its own before the one with the number.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                overlaid[0] |= "11 98765-4321".equals(i.getStringExtra("extra_number"));
            }
            return overlaid[0];
        });

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // The call-end screen carries the number learned from the second ringing.
        assertEquals("11 98765-4321", shadowOf(app).getNextStartedActivity().getStringExtra("extra_number"));
    }

    @Test
    public void serviceKeepsACallReceiverRegisteredWhileItLives() {
        // Counts the CallReceiver instances already registered at run time, before the service
        // exists.
        int manifestOnly = runtimeCallReceivers();
        ServiceController<WcLiteService> service = Robolectric.buildService(WcLiteService.class).create();
        // Creating the service adds six registrations, and destroying it must remove all six.
        assertEquals(manifestOnly + 6, runtimeCallReceivers());
        service.destroy();
        assertEquals(manifestOnly, runtimeCallReceivers());
    }

    /**
     * Counts the receivers in Robolectric's list of run-time registrations that are CallReceiver
     * instances.
     */
    private int runtimeCallReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof CallReceiver) {
                count++;
            }
        }
        return count;
    }
}
