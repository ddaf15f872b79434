/*
 * Drives MainActivity's call log tab against test call log and contacts providers. setUpCalls
 * resets the app preferences, grants permissions, sets a Brazilian SIM and registers both
 * providers before the activity is built. The list is then laid out by hand and polled, since rows
 * fill in after lookups finish. One test binds the adapter directly to check that a reused row is
 * cleared.
 */
package com.evberia.lite.activity;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evberia.lite.R;
import com.evberia.lite.activity.fragment.dialog.CallHintDialogFragment;
import com.evberia.lite.activity.fragment.dialog.ManageCallLogsNumberDialogFragment;
import com.evberia.lite.blocker.CallLogContactsTest;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.view.adapter.CallLogsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallLogsTabTest {

    /** The phone's call log: a call from a number the lookup knows, then one to a contact. */
    public static class PhoneCalls extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Fixed columns regardless of projection. Rows are newest first, so position 0 is the
            // incoming call and position 1 the outgoing one.
            MatrixCursor c = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER,
                    CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.NEW});
            c.addRow(new Object[]{2, "21 3030-1000", 2000L, CallLog.Calls.INCOMING_TYPE, 30, 0});
            c.addRow(new Object[]{1, "11 98765-4321", 1000L, CallLog.Calls.OUTGOING_TYPE, 10, 0});
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Measures and places the list at 480 by 800 so it binds view holders for its rows. It is
     * called inside poll lambdas so each try lays out the latest adapter data.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static SharedPreferences appPrefs;

    private static Application setUpCalls() {
        Application app = RuntimeEnvironment.getApplication();
        // Held for the whole test: AppPrefs keeps its preferences only weakly.
        appPrefs = AppPrefs.getInstance().getPreferences();
        // Clearing also removes prefCallAlertShowed, which the first test needs unset so the hint
        // dialog appears.
        appPrefs.edit().clear().commit();
        AppPrefs.getInstance().setFlag("prefFirstIntroComplete");
        // Granted before building the activity, whose reads of the providers start during setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        Robolectric.setupContentProvider(PhoneCalls.class, CallLog.AUTHORITY);
        // The contacts data comes from another test's provider class.
        Robolectric.setupContentProvider(CallLogContactsTest.PhoneData.class, ContactsContract.AUTHORITY);
        return app;
    }

    @Test
    public void recentCallsShowTheLookedUpNameAndCategoryAndTheCallButtonAsksOnceThenCalls() throws Exception {
        Application app = setUpCalls();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.call_logs_list_view);
        // Waits for both provider rows to reach the adapter.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The looked-up name arrives after the rows, so the first row's text is polled with a
        // fresh layout each try.
        await(() -> "Clinica Saude".equals(((TextView) laidOut(list).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_line_primary)).getText().toString()));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The incoming number is looked up as a medical business.
        assertEquals(app.getString(Category.CategoryType.MEDICAL.nameRes),
                ((TextView) row.findViewById(R.id.iftv_metaphor)).getText().toString());
        View outgoing = list.findViewHolderForAdapterPosition(1).itemView;
        // The OUTGOING_TYPE row is labelled as dialled.
        assertEquals(app.getString(R.string.call_log_list_item_dialled), ((TextView) outgoing.findViewById(R.id.iftv_call_type)).getText().toString());

        row.findViewById(R.id.iftv_call).performClick();
        // Commits the dialog fragment's transaction so findFragmentByTag can see it.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        CallHintDialogFragment hint = (CallHintDialogFragment) main.getSupportFragmentManager().findFragmentByTag("TagCallHintDialog");
        assertNotNull(hint);
        AlertDialog dialog = (AlertDialog) hint.getDialog();
        // The positive button stays disabled until the checkbox is ticked.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((CheckBox) dialog.findViewById(R.id.check_box)).setChecked(true);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming stores the flag, so the hint is not shown again.
        assertTrue(AppPrefs.getInstance().getBoolean("prefCallAlertShowed"));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Only part of the number is checked, leaving its formatting in the dial URI open.
        assertTrue(call.getDataString().contains("3030"));

        // With the flag set, a second tap dials at once with no dialog.
        row.findViewById(R.id.iftv_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        // Takes the activity down so it does not stay alive into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecycledRowForAnEntryWithoutCallDetailsShowsNoDateOrCallType() {
        Application app = RuntimeEnvironment.getApplication();
        CallRecord record = new CallRecord();
        record.rawNumber = "11 98765-4321";
        record.direction = CallLog.Calls.OUTGOING_TYPE;
        CallLogEntry withDetails = new CallLogEntry(record);
        withDetails.setNote("5 min ago");
        // Both entries share one record; only the second loses its call log details.
        CallLogEntry withoutDetails = new CallLogEntry(record);
        withoutDetails.callLog = null;
        // Rows are bound straight through the adapter, without a RecyclerView.
        CallLogsAdapter adapter = new CallLogsAdapter(app);
        adapter.items.add(withDetails);
        adapter.items.add(withoutDetails);
        // One holder serves both binds, as a recycled row would.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("5 min ago", ((TextView) holder.itemView.findViewById(R.id.tv_date)).getText().toString());
        adapter.onBindViewHolder(holder, 1);
        // Text left by the first bind must be cleared when the entry has no call log.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.iftv_call_type)).getText().toString());
    }

    /**
     * Finds the options dialog by tag, lays out its list, returns the first option's label and
     * clicks it.
     */
    private static String firstOption(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        ManageCallLogsNumberDialogFragment manage = (ManageCallLogsNumberDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("tabManageCallLogsDialog");
        RecyclerView options = laidOut((RecyclerView) manage.getDialog().findViewById(R.id.rv_list));
        View first = options.findViewHolderForAdapterPosition(0).itemView;
        String label = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        return label;
    }

    @Test
    public void aLongPressBlocksTheNumberAndTheNextOneOffersToUnblockIt() throws Exception {
        Application app = setUpCalls();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.call_logs_list_view);
        await(() -> list.getAdapter().getItemCount() == 2);

        // A long press on the incoming call's row opens the manage dialog, whose first option is
        // block.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(app.getString(R.string.block_single_action_title), firstOption(main));
        // The flag changes after the click's work finishes, so it is polled.
        await(() -> ((CallLogsAdapter) list.getAdapter()).items.get(0).flagged);

        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Once the entry is flagged, the first option becomes the unblock title.
        assertEquals(app.getString(R.string.unblock_multiple_action_title), firstOption(main));
        // Choosing it clears the flag again.
        await(() -> !((CallLogsAdapter) list.getAdapter()).items.get(0).flagged);
        controller.pause().stop().destroy();
    }
}
