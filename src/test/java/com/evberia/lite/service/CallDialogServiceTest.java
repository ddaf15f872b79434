/*
 * Exercises CallDialogService, the call overlay. The first test follows a full incoming call from
 * a ringing broadcast through the looked-up caller card, the analytics event and the close button.
 * Other tests check that an outgoing overlay stops itself when its countdown ends, that swipe and
 * drag gestures on the close button leave it unpressed, and that an incoming start keeps an
 * outgoing countdown from closing the service. The SIM country is set before each service is
 * built, because numbers are parsed in that country's format.
 */
package com.evberia.lite.service;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.util.Pair;
import android.widget.TextView;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.receiver.CallReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallDialogServiceTest {

    /**
     * Builds and creates the service, then sends one start command with flags 0 and start id 1,
     * and returns the live instance.
     */
    private static CallDialogService start(Intent intent) {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        return Robolectric.buildService(CallDialogService.class, intent).create().startCommand(0, 1).get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallOverlayShowsTheLookedUpCallerTracksItAndClosesOnItsButton() throws Exception {
        Application app = (Application) MyApplication.getAppContext();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        ShadowSettings.setCanDrawOverlays(true);
        CallReceiver.sIsDynamicRegisterEnabled = false;
        // An idle state first, so the ringing that follows counts as a new call.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // The phone rings: the manifest's CallReceiver hands it to CallStateHandler, which starts
        // the overlay for a number no rule blocks.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "11 3333-4444"));
        final Intent[] overlay = {null};
        await(() -> {
            // Drains all started services and keeps the CallDialogService one, since other
            // services can be queued alongside it.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (CallDialogService.class.getName().equals(i.getComponent().getClassName())) overlay[0] = i;
            }
            return overlay[0] != null;
        });

        // Robolectric only records started services, so the captured overlay intent is replayed
        // into a service built here.
        final CallDialogService service = Robolectric.buildService(CallDialogService.class, overlay[0])
                .create().startCommand(0, 1).get();
        // The caller lookup completes later, so the test waits until the looked-up name fills the
        // primary line.
        await(() -> "Pizzaria Napoli".equals(text(service.dialogLayout, R.id.tv_primary)));

        View card = service.dialogLayout;
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(card.getContext()).measurement.events;
        // The last logged event is the one for this card.
        Pair<String, Bundle> event = events.get(events.size() - 1);
        assertEquals("Call_Dialog", event.first);
        assertEquals("food", event.second.getString("biz_category"));
        // The name parameter is a boolean flag saying a name was found, not the name itself.
        assertTrue(event.second.getBoolean("name"));
        assertEquals("in", event.second.getString("direction"));
        // The secondary line shows the number before its separator and another looked-up value
        // after it.
        assertEquals("11 3333-4444", text(card, R.id.tv_secondary_pre));
        assertEquals("Vivo", text(card, R.id.tv_secondary_post));
        assertEquals(card.getContext().getString(R.string.business_cat_food), text(card, R.id.iftv_metaphor));

        card.findViewById(R.id.iftv_btn_close).performClick();
        // Tapping close makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void outgoingOverlayClosesWhenItsCountdownEnds() throws Exception {
        CallDialogService service = start(
                CallDialogService.createOutgoingIntent(MyApplication.getAppContext(), "11 2222-3333"));
        // Still running before any time passes.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Advancing the main looper by 16 seconds covers the 16000 ms outgoing countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aSwipeOrDragStartedOnTheCloseButtonLeavesItUnpressed() {
        CallDialogService service = start(
                CallDialogService.createOutgoingIntent(MyApplication.getAppContext(), "11 2222-3333"));
        // Idles once so the posted layout pass runs and the views get positions.
        shadowOf(Looper.getMainLooper()).idle();
        View card = service.dialogLayout;
        View close = card.findViewById(R.id.iftv_btn_close);
        View details = card.findViewById(R.id.details);
        // The close button's left and top are taken in the details view's frame, so the details
        // view's offset is added to reach card coordinates. Half the button's size aims at its
        // centre.
        float x = details.getLeft() + close.getLeft() + close.getWidth() / 2f;
        float y = details.getTop() + close.getTop() + close.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(close.isPressed());
        // A short drag to the left that stays on the button starts the swipe.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 20, y, 0));
        assertFalse(close.isPressed());
        // Ends the first gesture before the second one starts.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 20, y, 0));
        // So does a short drag downwards, which moves the card.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(close.isPressed());
        // A move of 20 px downwards.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, x, y + 20, 0));
        assertFalse(close.isPressed());
    }

    @Test
    public void anIncomingOverlayStartedDuringAnOutgoingCountdownStays() {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // An outgoing start with start id 1, then an incoming start with id 2 on the same
        // instance.
        ServiceController<CallDialogService> controller = Robolectric.buildService(CallDialogService.class,
                CallDialogService.createOutgoingIntent(context, "11 2222-3333")).create().startCommand(0, 1);
        controller.withIntent(CallDialogService.createIncomingIntent(context, "11 3333-4444")).startCommand(0, 2);

        // The outgoing countdown elapses in full, yet the service keeps running because the
        // incoming start took over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
    }
}
