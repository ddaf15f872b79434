/*
 * Caches the records from CallLogHelper.queryRecentCalls in the provider's NativeLogs table and
 * answers queries against that table. getCallLogsAsync deletes every cached row, bulk-inserts the
 * fresh records, then reads the table back through getCallLogs, newest first. The two count
 * methods run count(*) queries on the same table for one E.164 number after a timestamp, and
 * getDialCountsAsync combines them into a DialCounts. The async methods do their provider work on
 * the RxJava io scheduler and report to a ResultCallback on the Android main thread.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.crash.report.ErrorReporter;
import com.evberia.lite.MyApplication;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.provider.WCLiteContract.NativeLogs;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CallLogDao {
    private static final String TAG = CallLogHelper.class.getSimpleName();

    /**
     * Result holder filled by getDialCountsAsync; both counts start at 0.
     */
    public static final class DialCounts {
        public int incomingCount;
        public int outgoingCount;
    }

    /**
     * Counts cached rows for the E.164 number with native_type 2 and ts strictly greater than
     * minTs. Duration is not filtered, so outgoing rows with zero duration count too. Only the
     * number is a bound argument; minTs and the type constant are concatenated into the selection
     * as numbers. A null cursor gives 0.
     */
    public static int countOutgoingCalls(String e164, long minTs) {
        final int NATIVE_LOG_OUTGOING = 2;

        int count = 0;

        ContentResolver r = MyApplication.getAppContext().getContentResolver();
        Cursor c = r.query(NativeLogs.CONTENT_URI, new String[]{"count(*) AS count"},
            "e164= ? AND ts>" + minTs + " AND native_type=" + NATIVE_LOG_OUTGOING,
            new String[]{ e164 }, null);
        if (c != null) {
            // A count(*) query yields exactly one row, so the moveToFirst result is not checked
            // before reading column 0.
            c.moveToFirst();
            count = c.getInt(0);
            c.close();
        }

        return count;
    }


    /**
     * Works like countOutgoingCalls, but with native_type 1 and an added duration>0 filter.
     * Example: three incoming rows after minTs with durations 0, 12 and 40 give 2.
     */
    public static int countIncomingCalls(String e164, long minTs) {
        final int NATIVE_LOG_INCOMING = 1;

        int count = 0;

        ContentResolver r = MyApplication.getAppContext().getContentResolver();
        Cursor c = r.query(NativeLogs.CONTENT_URI, new String[]{"count(*) AS count"},
            "e164= ? AND ts>" + minTs + " AND native_type=" + NATIVE_LOG_INCOMING
            + " AND duration>0",
            new String[]{ e164 }, null);
        if (c != null) {
            c.moveToFirst();
            count = c.getInt(0);
            c.close();
        }

        return count;
    }


    /**
     * A null or empty number is rejected on the calling thread before anything is scheduled, and
     * onError is called there directly rather than through the main-thread scheduler. Otherwise
     * both counts use the same normalized number and minTs, and are queried one after the other on
     * the io scheduler.
     */
    public static void getDialCountsAsync(final String number, final long minTs, final ResultCallback<DialCounts> callback) {
        if (TextUtils.isEmpty(number)) {
            callback.onError(new IllegalArgumentException("Empty number for querying dial out count."));
            return;
        }

        Single.fromCallable(new Callable<DialCounts>() {
            @Override
            public DialCounts call() throws Exception {
                String e164 = CallUtils.toE164(number);

                DialCounts counts = new DialCounts();

                counts.outgoingCount = countOutgoingCalls(e164, minTs);
                counts.incomingCount = countIncomingCalls(e164, minTs);

                return counts;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<DialCounts>() {
              @Override
              public void onError(Throwable e) {
                  if (callback != null)
                      callback.onError(e);
              }

              @Override
              public void onSuccess(DialCounts value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }

    public static void getCallLogsAsync(final ResultCallback<List<CallRecord>> callback) {
        // refresh is the constant true, so every call rewrites the cache before reading it.
        final boolean refresh = true;
        Single.fromCallable(new Callable<List<CallRecord>>() {
            @Override
            public List<CallRecord> call() throws Exception {
                if (refresh) {
                    List<CallRecord> list = CallLogHelper.queryRecentCalls();
                    ContentResolver r = MyApplication.getAppContext().getContentResolver();

                    // replace the cached call logs with the recent ones
                    r.delete(NativeLogs.CONTENT_URI, null, null);

                    // The delete above runs before this check, so a null list leaves the table
                    // empty and getCallLogs then returns an empty list. The delete and bulkInsert
                    // are separate provider calls, so a reader in between sees no rows.
                    if (list != null) {
                        List<ContentValues> insertList = new ArrayList<>();
                        for (CallRecord record : list) {
                            ContentValues cv = new ContentValues();
                            // This field-to-column mapping must mirror getCallLogs, which reads
                            // e164 into number, number into rawNumber, duration as it is,
                            // native_type into direction and is_new into newFlag.
                            cv.put("e164", record.number);
                            cv.put("number", record.rawNumber);
                            cv.put("ts", record.startTime);
                            cv.put("duration", record.duration);
                            cv.put("native_type", record.direction);
                            cv.put("is_new", record.newFlag);
                            // display_name and log_id are stored here, but getCallLogs does not
                            // read either back into a CallRecord.
                            cv.put("display_name", record.carrier);
                            cv.put("log_id", record.id);
                            insertList.add(cv);
                        }

                        ContentValues[] insertArray = insertList.toArray(new ContentValues[insertList.size()]);
                        // One bulkInsert call carries the whole list.
                        r.bulkInsert(NativeLogs.CONTENT_URI, insertArray);
                    }
                }
                // Reading back through the provider, instead of returning list, gives records
                // carrying the provider's _id values in ts DESC order.
                return getCallLogs();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<List<CallRecord>>() {
              @Override
              public void onError(Throwable error) {
                  if (callback != null)
                     callback.onError(error);
              }

              @Override
              public void onSuccess(List<CallRecord> value) {
                  if (callback != null)
                     callback.onResult(value);
              }
          });
    }

    /**
     * @return Call logs cached in the provider, newest first, or null if no cursor was returned.
     */
    static List<CallRecord> getCallLogs() {
        // Stays null only when the provider returns no cursor; every later path returns a list.
        List<CallRecord> resultList = null;

        Cursor cursor = null;
        try {
            ContentResolver r = MyApplication.getAppContext().getContentResolver();
            String[] projection = new String[]{
                "_id",
                "e164",
                "number",
                "ts",
                "duration",
                "native_type",
                "is_new",
                "log_id"
            };
            cursor = r.query(NativeLogs.CONTENT_URI, projection, null, null,
                "ts DESC");

            if (cursor == null)
                return null;

            resultList = new ArrayList<>();

            // For indexes
            int colIdIndex = cursor.getColumnIndex("_id");
            int colE164Index = cursor.getColumnIndex("e164");
            int colPhoneNumberIndex = cursor.getColumnIndex("number");
            int colDateIndex = cursor.getColumnIndex("ts");
            int colDirectionIndex = cursor.getColumnIndex("native_type");
            int colDurationIndex = cursor.getColumnIndex("duration");
            int colNewFlagIndex = cursor.getColumnIndex("is_new");

            // If any of these six columns is absent, the still-empty list is returned instead of
            // reading with index -1.
            boolean isColumnExist = (colIdIndex >= 0) && (colPhoneNumberIndex >= 0)
                && (colDateIndex >= 0) && (colDirectionIndex >= 0)
                && (colDurationIndex >= 0) && (colNewFlagIndex >= 0);

            if (!isColumnExist)
                return resultList;

            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(colIdIndex);
                    String number = cursor.getString(colPhoneNumberIndex);
                    String e164 = cursor.getString(colE164Index);
                    long startTime = cursor.getLong(colDateIndex);
                    long duration = cursor.getLong(colDurationIndex);
                    int newFlag = cursor.getInt(colNewFlagIndex);
                    int direction = cursor.getInt(colDirectionIndex);
                    CallRecord cr = new CallRecord();
                    cr.number = e164;
                    cr.rawNumber = number;
                    cr.startTime = startTime;
                    cr.duration = duration;
                    cr.direction = direction;
                    cr.newFlag = newFlag;
                    // id is the provider's row _id, not the log_id value stored on insert.
                    cr.id = id;
                    resultList.add(cr);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Rethrown after ErrorReporter.report so the async caller's onError still fires; the
            // finally block closes the cursor either way.
            ErrorReporter.report(e);
            throw e;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return resultList;
    }
}
