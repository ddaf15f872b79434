/*
 * Serves a call log and contacts from PhoneData and checks the app's call-log code against them.
 * CallContactsMonitor loads and reloads recent calls, CallLogDao counts dials by direction,
 * ContactLookup names a number, and ContactWatcher reports its watched number when ContactObserver
 * fires. The SIM country is set to "br" so a local number such as "11 98765-4321" normalizes to
 * "+5511987654321". Each asynchronous answer lands in a holder that the test polls with await on
 * the main looper.
 */
package com.evberia.lite.blocker;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.blocker.BlockManagerTest.Result;
import com.evberia.lite.blockhistory.CallLogDao;
import com.evberia.lite.blockhistory.ContactLookup;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.call.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogContactsTest {

    /** The phone's call log and contacts: two calls with one number, two contacts. */
    public static class PhoneData extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor c = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.NEW});
                // The same number appears twice. The newer row (date 2000) is incoming for 30 s
                // and the older (date 1000) is outgoing for 10 s, which gives one call in each
                // direction.
                c.addRow(new Object[]{2, "11 98765-4321", 2000L, CallLog.Calls.INCOMING_TYPE, 30, 0});
                c.addRow(new Object[]{1, "11 98765-4321", 1000L, CallLog.Calls.OUTGOING_TYPE, 10, 0});
                return c;
            }
            // Only DISPLAY_NAME is returned; a number with no contact gets an empty cursor, not
            // null.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Data.DISPLAY_NAME});
            if ("+5511987654321".equals(uri.getLastPathSegment())) {
                c.addRow(new Object[]{"Ana"});
            } else if ("+553132017788".equals(uri.getLastPathSegment())) {
                c.addRow(new Object[]{"Bia"});
            }
            return c;
        }

        /**
         * Writes are ignored, since the test only reads.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void recentCallsAreCachedCountedAndNamed() throws Exception {
        Context context = MyApplication.getAppContext();
        // The call log read needs READ_CALL_LOG, so it is granted on the application first.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CALL_LOG);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // Both authorities point to PhoneData, so the monitor, the dial counts and the name lookup
        // all read the same data.
        Robolectric.setupContentProvider(PhoneData.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);

        // A one-element array lets the listener hand its list to the test and lets the test reset
        // it.
        final List<?>[] logs = {null};
        CallContactsMonitor monitor = CallContactsMonitor.InstanceHolder.getInstance();
        monitor.addListener(new CallContactsMonitor.Listener() {
            @Override
            public void onChanged(List<CallRecord> callLogs) {
                logs[0] = callLogs;
            }

            @Override
            public void onError() {
            }
        });
        monitor.refresh();
        await(() -> logs[0] != null);
        // Both rows arrive newest first: index 0 has start time 2000, with its number in
        // normalized form.
        assertEquals(2, logs[0].size());
        CallRecord newest = (CallRecord) logs[0].get(0);
        assertEquals("+5511987654321", newest.number);
        assertEquals(2000L, newest.startTime);
        // A change to one call log row (notified with the row's URI) reloads the list too.
        logs[0] = null;
        context.getContentResolver().notifyChange(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, 2), null);
        await(() -> logs[0] != null);

        final Result<CallLogDao.DialCounts> counts = new Result<>();
        // Counted from the raw local number, with the second argument 0 as given. The two rows
        // give one incoming and one outgoing call.
        CallLogDao.getDialCountsAsync("11 98765-4321", 0, new ResultCallback<CallLogDao.DialCounts>() {
            @Override
            public void onResult(CallLogDao.DialCounts result) {
                counts.value = result;
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        await(() -> counts.value != null);
        assertEquals(1, counts.value.incomingCount);
        assertEquals(1, counts.value.outgoingCount);

        // (A number no other test looks up: the looked-up names stay cached for the process.)
        assertEquals("Bia", ContactLookup.lookupDisplayName("+553132017788"));

        // The watched call's last entry is reloaded when the call log changes.
        ContactWatcher watcher = ContactWatcher.getInstance();
        // The watched number is set in local form.
        watcher.setNumber("11 98765-4321");
        final PhoneNumber[] changed = {null};
        watcher.listeners.add(new ContactWatcher.ContactChangeListener() {
            @Override
            public void onContactChanged(PhoneNumber contact) {
                changed[0] = contact;
            }
        });
        // onChange is called directly on a new observer rather than through the resolver. The
        // observer gets a handler on the main looper, which await idles.
        new ContactObserver(watcher, new Handler(Looper.getMainLooper())).onChange(false);
        await(() -> changed[0] != null);
        // The number comes back exactly as it was passed to setNumber, not normalized.
        assertEquals("11 98765-4321", changed[0].number);
    }
}
