/*
 * Provides helpers the block-screen tests use to read screens and simulate calls. texts flattens a
 * view tree into its visible strings. layOut forces a list to bind rows, and row finds a row by
 * one of its texts after laying the list out. ring drives an incoming call through phone-state
 * broadcasts and waits until the app reacts with a notification or a started overlay service. Each
 * ring resets the notifications, the call state and the overlay permission first, so calls in one
 * test do not see each other's results.
 */
package com.evberia.lite.activity.fragment.block;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberia.lite.MyApplication;
import com.evberia.lite.receiver.CallReceiver;
import com.evberia.lite.service.CallDialogService;

import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** Reads what a screen shows. */
final class BlockScreens {

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // TextView subclasses such as Button and RadioButton are collected too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited depth first in index order, which gives the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lays a list out at a fixed size so that its rows exist. */
    static RecyclerView layOut(RecyclerView list) {
        // 1080 by 1920 exact pixels; only rows that fit within that height are bound, and rows
        // beyond it are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row view showing the given text. */
    static View row(RecyclerView list, String text) {
        layOut(list);
        // Only attached children are searched, so a row past the laid-out height is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with every visible text of the list, to show what was there instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * Sends the broadcast and idles the main looper so the receivers have handled it before this
     * returns.
     */
    private static void phoneState(Application app, String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone rings from this number (through the manifest's CallReceiver) and goes idle again
     * once the app has either shown its blocked-call notification or its caller overlay; true
     * when it blocked the call.
     */
    static boolean ring(String number) throws Exception {
        final Application app = (Application) MyApplication.getAppContext();
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so a notification left by an earlier ring cannot count as this call's
        // result.
        notifications.cancelAll();
        // Overlay drawing is reported as allowed, so a call that is not blocked can start the
        // caller overlay service.
        ShadowSettings.setCanDrawOverlays(true);
        CallReceiver.sIsDynamicRegisterEnabled = false;
        final boolean[] overlay = {false};
        // An idle broadcast first ends any call left ringing, so the ringing broadcast below is a
        // fresh transition.
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, number);
        await(() -> {
            // Every started service is drained on each poll, so the overlay service is seen even
            // when other services were started before it.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                overlay[0] |= CallDialogService.class.getName().equals(started.getComponent().getClassName());
            }
            // The call counts as handled once the overlay service started or a notification with
            // id 3 is present.
            return overlay[0] || shadowOf(notifications).getNotification(3) != null;
        });
        // Going idle ends the call so the next ring starts clean.
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        // No overlay means the wait ended on the notification, which counts as blocked.
        return !overlay[0];
    }
}
