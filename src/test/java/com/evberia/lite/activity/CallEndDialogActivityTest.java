/*
 * Tests of the call-end screen. A test call log provider and the contact watcher's number feed the
 * lookup, the analytics events are read back, and the ad SDK started by the application supplies
 * the full ad. The last test reads the manifest entry instead of running the activity.
 */
package com.evberia.lite.activity;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.util.Pair;
import android.widget.TextView;

import com.evberia.adsdk.AdManagerState;
import com.evberia.adsdk.AdPlacements;
import com.evberia.adsdk.AdSdk;
import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.blocker.ContactWatcher;
import com.evberia.lite.view.dialog.CallEndDialogLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallEndDialogActivityTest {

    /**
     * setup() runs the activity through onResume, so the SIM country must be set before it is
     * built.
     */
    private static CallEndDialogActivity start(String number) {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        return Robolectric.buildActivity(CallEndDialogActivity.class,
                CallEndDialogActivity.createIntent(context, number)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The phone's call log: one incoming call of 65 s from 11 3333-4444. */
    public static class PhoneCallLog extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection; add by column name fills only the columns
            // in it and leaves the rest null.
            MatrixCursor c = new MatrixCursor(projection);
            c.newRow().add(CallLog.Calls.NUMBER, "11 3333-4444").add(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE)
                    .add(CallLog.Calls.DURATION, 65).add(CallLog.Calls.DATE, 1000L);
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void showsTheLookedUpNameCategoryAndLastCallTracksItAndCallsBack() throws Exception {
        Context context = MyApplication.getAppContext();
        // Granted first, so the activity may query the call log registered next.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Routes call log queries under CallLog's authority to PhoneCallLog.
        Robolectric.setupContentProvider(PhoneCallLog.class, CallLog.AUTHORITY);
        // As CallStateHandler does when the call rings.
        ContactWatcher.getInstance().setNumber("11 3333-4444");
        // Cleared so that the last event recorded after the screen opens belongs to it.
        final List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(context).measurement.events;
        events.clear();

        final CallEndDialogActivity activity = start("11 3333-4444");
        final CallEndDialogLayout layout = activity.mCallEndLayout;
        // The name comes from a lookup that ends after setup, so the test polls for it.
        await(() -> "Pizzaria Napoli".equals(text(layout, R.id.tv_primary)));
        assertEquals(activity.getString(R.string.business_cat_food), text(layout, R.id.iftv_metaphor));
        // The 65 seconds of the call log row show as 0 h, 1 min, 5 s: 00:01:05.
        assertEquals("00:01:05", text(layout, R.id.tv_last_call_info));
        assertEquals(activity.getString(R.string.calls_last_call), text(layout, R.id.iftv_call_type));
        // Takes the newest event; earlier ones from the screen's start are not checked.
        Pair<String, Bundle> event = events.get(events.size() - 1);
        assertEquals("Call_End_Dialog", event.first);
        Bundle params = event.second;
        assertEquals("food", params.getString("biz_category"));
        assertTrue(params.getBoolean("name"));
        // in follows from the row's INCOMING_TYPE.
        assertEquals("in", params.getString("direction"));

        layout.findViewById(R.id.tv_call_action).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The space in the number is percent-encoded in the tel URI.
        assertEquals("tel:11%203333-4444", call.getDataString());
    }

    @Test
    public void firstBackRevealsTheReadyFullAdAndTheNextCloses() throws Exception {
        // MyApplication starts the ad SDK; the full ad loads once it is up.
        final Field status = AdManagerState.class.getDeclaredField("status");
        status.setAccessible(true);
        await(() -> status.getInt(AdManagerState.InstanceHolder.getInstance()) == 1);
        final CallEndDialogActivity activity = start("11 2222-3333");
        // Readiness of the full ad may come after the screen is up, so it is awaited too.
        await(() -> AdSdk.isReady(AdPlacements.Placement.CALL_END_FULL));
        // Until the first back press the ad layout stays hidden.
        assertEquals(View.GONE, activity.mAdViewLayout.getVisibility());

        // The first back swaps the layouts instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.mAdViewLayout.getVisibility());
        assertEquals(View.GONE, activity.mCallEndLayout.getVisibility());

        // With the ad already shown, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCallEndIsAScreenOfItsOwn() throws Exception {
        Context context = MyApplication.getAppContext();
        // Reads the manifest declaration, not a running activity.
        ActivityInfo info = context.getPackageManager().getActivityInfo(
                new ComponentName(context, CallEndDialogActivity.class), 0);
        // A reused screen would keep the first call's number: the activity has no onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, info.launchMode);
        // Zero here means the screen is not excluded from the recents list.
        assertEquals(0, info.flags & ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS);
    }
}
