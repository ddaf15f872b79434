/*
 * Reads the device call log through the system ContentResolver, and offers each read both as a
 * blocking query and as an RxJava Single wrapper. queryRecentCalls turns up to 150 of the newest
 * rows into CallRecord objects. findCallLogEntry walks the whole log for the newest row whose
 * normalized number equals the given one. The fetch methods run those queries on the io scheduler
 * and hand the outcome to a ResultCallback on the Android main thread. Both queries first check
 * READ_CALL_LOG through PermissionManager and return null when it is not granted.
 */
package com.evberia.lite.blockhistory;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crash.report.ErrorReporter;
import com.evberia.lite.MyApplication;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.call.PhoneNumber;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.CallUtils.CallKind;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// get info from system call log
public class CallLogHelper {

    private static final String TAG = CallLogHelper.class.getSimpleName();

    /**
     * Returns null when the permission is missing or the resolver gives no cursor. Returns an
     * empty list when a needed column is absent or the log is empty, and otherwise records newest
     * first. Query failures are reported and rethrown.
     */
    @Nullable
    public static List<CallRecord> queryRecentCalls() throws Exception {
        if (PermissionManager.getInstance().isPermissionGranted(Manifest.permission.READ_CALL_LOG)) {
            Cursor cursor = null;
            try {
                ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                        CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.NEW};
                // The row cap rides in the sort clause: rows come sorted by DATE descending and at
                // most 150 are returned, so calls older than that are never read.
                cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, null, null,
                        CallLog.Calls.DATE + " DESC LIMIT 150");
                if (cursor == null) {
                    return null;
                }

                List<CallRecord> records = new ArrayList<>();
                int idIdx = cursor.getColumnIndex(CallLog.Calls._ID);
                int numberIdx = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                int dateIdx = cursor.getColumnIndex(CallLog.Calls.DATE);
                int typeIdx = cursor.getColumnIndex(CallLog.Calls.TYPE);
                int durationIdx = cursor.getColumnIndex(CallLog.Calls.DURATION);
                int newIdx = cursor.getColumnIndex(CallLog.Calls.NEW);

                // All six indexes must be found and the cursor must be non-empty before any row is
                // read. getColumnIndex gives -1 for a missing column, and then the loop is skipped
                // and an empty list is returned.
                if (idIdx >= 0 && numberIdx >= 0 && dateIdx >= 0 && typeIdx >= 0
                        && durationIdx >= 0 && newIdx >= 0 && cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(idIdx);
                        String number = CallUtils.cleanNumber(cursor.getString(numberIdx));
                        // Numbers that CallUtils.isUnknownNumber treats as unknown get an empty e164
                        // rather than a normalized one.
                        String e164 = CallUtils.isUnknownNumber(number, CallKind.CALL) ? "" : CallUtils.normalizeNumber(number);
                        long date = cursor.getLong(dateIdx);
                        // duration is stored in seconds
                        long duration = cursor.getLong(durationIdx) * 1000L;
                        int newFlag = cursor.getInt(newIdx);
                        int type = cursor.getInt(typeIdx);

                        CallRecord record = new CallRecord();
                        // number holds the normalized form, empty for unknown numbers, while
                        // rawNumber keeps the cleaned text from the log.
                        record.number = e164;
                        record.rawNumber = number;
                        record.startTime = date;
                        // Held in milliseconds, e.g. a 45-second call in the log becomes 45000.
                        record.duration = duration;
                        record.direction = type;
                        record.newFlag = newFlag;
                        record.id = id;
                        records.add(record);
                    } while (cursor.moveToNext());
                }
                return records;

            } catch (SecurityException e) {
                // Both catch blocks report and rethrow, so a failure reaches the onError of
                // fetchRecentCalls instead of becoming a null result.
                ErrorReporter.report(e);
                throw e;

            } catch (Exception e) {
                ErrorReporter.report(e);
                throw e;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            // A missing permission is reported but not thrown; the caller gets null, which
            // fetchRecentCalls passes on through onResult.
            RuntimeException ex = new RuntimeException("No READ_CALL_LOG permission");
            ErrorReporter.report(ex);
            return null;
        }
    }

    /**
     * Runs queryRecentCalls on the io scheduler and calls back on the main thread. With a null
     * callback the query still runs and its result is dropped.
     */
    public static void fetchRecentCalls(@Nullable final ResultCallback<List<CallRecord>> callback) {
        Single
                .fromCallable(new Callable<List<CallRecord>>() {
                    @Override
                    public List<CallRecord> call() throws Exception {
                        return queryRecentCalls();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<CallRecord>>() {
                    @Override
                    public void onSuccess(List<CallRecord> callRecords) {
                        if (callback != null) {
                            callback.onResult(callRecords);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    /**
     * Returns the newest call log row whose normalized number equals the normalized argument.
     * Returns null when the permission is missing, the log is empty or no row matches.
     */
    @Nullable
    public static PhoneNumber findCallLogEntry(@NonNull String phoneNumber) {
        if (PermissionManager.getInstance().isPermissionGranted(Manifest.permission.READ_CALL_LOG)) {
            Cursor cursor = null;
            ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
            try {
                String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE};
                // There is no row limit here, so the whole log may be walked; DATE descending
                // makes the first match the most recent call.
                cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DATE + " DESC");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int count = cursor.getCount();
                        // The argument is normalized once, while each row's number is normalized
                        // inside the loop before the comparison.
                        String src = CallUtils.normalizeNumber(phoneNumber);

                        for (int i = 0; i < count; ++i) {
                            cursor.moveToPosition(i);
                            // The parameter is reused to hold the row's number, so the returned
                            // PhoneNumber carries the text as stored in the log, not the caller's
                            // form.
                            phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                            String dest = CallUtils.normalizeNumber(phoneNumber);

                            if (dest.equals(src)) {
                                long lastCalled = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                                int callCount = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

                                PhoneNumber phone = new PhoneNumber(phoneNumber);
                                phone.lastCalled = lastCalled;
                                phone.callCount = callCount;

                                return phone;
                            }
                        }
                    }
                }

            } catch (SecurityException e) {
                ErrorReporter.report(e);
                throw e;

            } catch (Exception e) {
                ErrorReporter.report(e);
                throw e;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached when the cursor is null or empty or when no row matched.
            return null;

        } else {
            RuntimeException ex = new RuntimeException("No READ_CALL_LOG permission");
            ErrorReporter.report(ex);
            return null;
        }
    }

    /**
     * Uses the same threading as fetchRecentCalls: findCallLogEntry runs on io, and onResult or
     * onError runs on the main thread. A null result (no match or no permission) arrives through
     * onResult.
     */
    public static void fetchCallLogEntry(@NonNull final String phoneNumber,
                                         @Nullable final ResultCallback<PhoneNumber> callback) {
        Single
                .fromCallable(new Callable<PhoneNumber>() {
                    @Override
                    public PhoneNumber call() throws Exception {
                        return findCallLogEntry(phoneNumber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<PhoneNumber>() {
                    @Override
                    public void onSuccess(PhoneNumber phone) {
                        if (callback != null) {
                            callback.onResult(phone);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }
}
