/*
 * Watches the call log and contacts providers and reloads a list of call records whenever either
 * changes, handing it to registered listeners. The first addListener registers one ContentObserver
 * on both provider URIs, and removing the last listener unregisters it, so the providers are
 * observed only while someone listens. refresh chooses its source from the inherited count: 1
 * reads through CallLogDao, 0 through CallLogHelper.fetchRecentCalls, and any other value loads
 * nothing. The latest loaded list is kept in callLogs.
 */
package com.evberia.lite.blocker;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.evberia.lite.MyApplication;
import com.evberia.lite.blockhistory.CallLogDao;
import com.evberia.lite.blockhistory.CallLogHelper;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.CallRecord;

import java.util.ArrayList;
import java.util.List;

public final class CallContactsMonitor extends Counter {
    /**
     * Null while nothing is registered; addListener checks this to register only once.
     */
    private ContentObserver observer;

    public interface Listener {
        void onChanged(List<CallRecord> callLogs);

        void onError();
    }

    private List<Listener> listeners = new ArrayList<>();

    public static final class InstanceHolder {
        private static volatile CallContactsMonitor instance = new CallContactsMonitor();

        public static CallContactsMonitor getInstance() {
            return instance;
        }
    }

    private CallContactsMonitor() {
    }

    /**
     * Last list handed to listeners; null until the first successful load, and a failed load
     * leaves it as it was.
     */
    List<CallRecord> callLogs;

    public void refresh() {
        if (count == 1) {
            CallLogDao.getCallLogsAsync(new ResultCallback<List<CallRecord>>() {
                @Override
                public void onResult(List<CallRecord> result) {
                    // Stored before notifying so listeners and later readers of callLogs see the
                    // same list.
                    callLogs = result;

                    for (Listener l : listeners) {
                        l.onChanged(callLogs);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Listeners get no error detail; the previous callLogs stays in place.
                    for (Listener l : listeners) {
                        l.onError();
                    }
                }
            });
        } else if (count == 0) {
            CallLogHelper.fetchRecentCalls(new ResultCallback<List<CallRecord>>() {
                @Override
                public void onResult(List<CallRecord> result) {
                    callLogs = result;
                    for (Listener l : listeners) {
                        l.onChanged(callLogs);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    for (Listener l : listeners) {
                        l.onError();
                    }
                }
            });
        }
    }

    /**
     * Adding a listener does not load data; it first hears of records on the next provider change
     * or explicit refresh. A listener added twice is notified twice.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
        if (observer == null) {
            // new Handler() binds to the calling thread's Looper, so onChange and the refresh it
            // starts run there, and the calling thread must have a Looper.
            observer = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange);
                    // The registration includes descendant URIs. A notification for either
                    // provider (a base, row or authority URI) triggers a refresh.
                    if (CallLog.AUTHORITY.equals(uri.getAuthority())
                            || ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                        refresh();
                    }
                }
            };
            // Passing true also delivers changes to rows below each URI.
            MyApplication.getAppContext().getContentResolver()
                    .registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
            MyApplication.getAppContext().getContentResolver()
                    .registerContentObserver(
                            ContactsContract.Contacts.CONTENT_URI, true, observer);
        }
    }

    /**
     * Once the list is empty, the observer is unregistered and cleared, so a later addListener
     * registers a fresh one.
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && observer != null) {
            MyApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
