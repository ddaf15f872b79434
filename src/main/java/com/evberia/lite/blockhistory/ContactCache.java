/*
 * Caches caller details per phone number in the app's NumberInfo content provider table, keyed by
 * the normalized e164 form. Two writers feed the same row. saveContact stores the system contact's
 * id and name, and saveSearchResult stores the online search fields plus an update_time one day
 * ahead. loadContactCache reads that row back into a CallerInfo and marks it synced and expired
 * from update_time. Each method does its provider work on the io scheduler and reports to its
 * ResultCallback on the main thread.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.evberia.lite.MyApplication;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.provider.WCLiteContract.NumberInfo;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.CallUtils.CallKind;
import com.evberia.whoscallsdk.object.WCSearchResult;

import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactCache {

    private static final String TAG = ContactCache.class.getSimpleName();

    /**
     * Projection for loadContactCache. The reader looks each column up by name, so order does not
     * matter, but every name read there must be listed here.
     */
    private static final String[] CONTACT_COLUMNS = new String[]{
            "e164",
            "number",
            "name",
            "telecom",
            "category",
            "source",
            "size",
            "contact_id",
            "contact_name",
            "card_version",
            "card_description",
            "update_time"};

    /**
     * Delivers null through onResult when there is no resolver or no row for the normalized
     * number; otherwise it delivers a CallerInfo filled from the matching row.
     */
    public static void loadContactCache(@NonNull final String number,
                                        @Nullable final ResultCallback<CallerInfo> callback) {
        Single
                .fromCallable(new Callable<CallerInfo>() {
                    @Override
                    public CallerInfo call() throws Exception {
                        CallerInfo info = null;
                        ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                        if (resolver != null) {
                            // The lookup uses the normalized form, matching the e164 key that both
                            // save methods write.
                            String e164Number = CallUtils.normalizeNumber(number);
                            Cursor cursor = null;
                            // Filled in place and handed out only once a row is found; otherwise
                            // info stays null.
                            CallerInfo callerInfo = new CallerInfo();

                            try {
                                cursor = resolver.query(NumberInfo.CONTENT_URI, CONTACT_COLUMNS, "e164 =?",
                                        new String[]{e164Number}, null);

                                // Only the first row is read; a null cursor or no rows leaves info
                                // null.
                                if (cursor != null && cursor.moveToFirst()) {
                                    long updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
                                    callerInfo.e164 = cursor.getString(cursor.getColumnIndex("e164"));
                                    callerInfo.number = cursor.getString(cursor.getColumnIndex("number"));
                                    callerInfo.displayName = cursor.getString(cursor.getColumnIndex("name"));
                                    callerInfo.telecom = cursor.getString(cursor.getColumnIndex("telecom"));
                                    callerInfo.category = cursor.getString(cursor.getColumnIndex("category"));
                                    callerInfo.source = cursor.getInt(cursor.getColumnIndex("source"));
                                    callerInfo.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                                    callerInfo.contactName = cursor.getString(cursor.getColumnIndex("contact_name"));
                                    callerInfo.cardVersion = cursor.getInt(cursor.getColumnIndex("card_version"));
                                    callerInfo.cardDescription = cursor.getString(cursor.getColumnIndex("card_description"));
                                    // saveSearchResult is the method here that puts update_time,
                                    // and a positive value marks the row SYNCED.
                                    callerInfo.syncStatus = updateTime > 0 ? CallerInfo.SyncStatus.SYNCED : CallerInfo.SyncStatus.NONE;
                                    // update_time is when the online result goes stale; a row
                                    // with none (contact only) is stale at once.
                                    callerInfo.expired = updateTime < System.currentTimeMillis();
                                    info = callerInfo;
                                }
                            } finally {
                                //reach here no matter return or throw
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        // A null here reaches the callback through onResult, not onError.
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CallerInfo>() {
                    @Override
                    public void onSuccess(CallerInfo callerInfo) {
                        if (callback != null) {
                            callback.onResult(callerInfo);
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
     * Writes only e164, number, contact_id and contact_name, so the search columns are not among
     * the values passed to update.
     */
    public static void saveContact(@NonNull final String number,
                                   @Nullable final ContactLookup.ContactInfo contact,
                                   @Nullable final ResultCallback<Void> callback) {
        Single
                .create(new Single.OnSubscribe<Void>() {
                    @Override
                    public void call(SingleSubscriber<? super Void> singleSubscriber) {
                        // A null resolver or null contact skips the write entirely.
                        ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                        if (resolver != null && contact != null) {
                            String origNumber = number;
                            // Numbers that CallUtils.isUnknownNumber flags are skipped, so no row
                            // is created for them.
                            if (!CallUtils.isUnknownNumber(origNumber, CallKind.CALL)) {
                                String e164Number = CallUtils.normalizeNumber(origNumber);
                                String ctId = contact.contactId;
                                String ctName = contact.displayName;
                                //\\d: 0~9
                                boolean isDidgitContactId = (ctId != null) && TextUtils.isDigitsOnly(ctId);

                                ContentValues values = new ContentValues();
                                values.put("e164", e164Number);
                                values.put("number", origNumber);
                                // Storing null instead of a non-numeric id keeps contact_id in the
                                // table either null or digits.
                                values.put("contact_id", isDidgitContactId ? ctId : null);
                                values.put("contact_name", ctName);

                                Cursor cursor = null;
                                // An empty normalized number gets no row.
                                if (!TextUtils.isEmpty(e164Number)) {
                                    ContentResolver resolver2 = MyApplication.getAppContext().getContentResolver();
                                    if (resolver2 != null) {
                                        cursor = resolver2.query(NumberInfo.CONTENT_URI, new String[]{"e164"},
                                                "e164 =?", new String[]{e164Number}, null);
                                        if (cursor != null) {
                                            // Upsert by count: existing rows with this e164 are
                                            // updated, otherwise a new row is inserted. The check
                                            // and the write are two separate provider calls.
                                            if (cursor.getCount() > 0) {
                                                resolver2.update(NumberInfo.CONTENT_URI, values, "e164 =?", new String[]{e164Number});
                                            } else {
                                                resolver2.insert(NumberInfo.CONTENT_URI, values);
                                            }
                                            // Closed only after the update or insert returns.
                                            cursor.close();
                                        }
                                    }
                                }
                            }
                        }
                        // Signalled also when nothing was written (no resolver, no contact or
                        // result, a private number), so the caller's chain goes on.
                        singleSubscriber.onSuccess(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        if (callback != null) {
                            callback.onResult(value);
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
     * Upserts the search result's fields for a known number under the same skip rules as
     * saveContact. contact_id and contact_name are not among these values.
     */
    public static void saveSearchResult(@NonNull final String number,
                                        @Nullable final WCSearchResult result,
                                        @Nullable final ResultCallback<Void> callback) {
        Single
                .create(new Single.OnSubscribe<Void>() {
                    @Override
                    public void call(SingleSubscriber<? super Void> singleSubscriber) {
                        ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                        // A null result skips the write, so a failed or absent search leaves any
                        // cached row as it was.
                        if (resolver != null && result != null) {
                            String origNumber = number;
                            if (!CallUtils.isUnknownNumber(origNumber, CallKind.CALL)) {
                                String e164Number = CallUtils.normalizeNumber(origNumber);

                                ContentValues values = new ContentValues();
                                values.put("e164", e164Number);
                                // getDialogName goes into name, the column that loadContactCache
                                // reads as displayName.
                                values.put("name", result.getDialogName());
                                values.put("number", origNumber);
                                values.put("telecom", result.getTelecom());
                                values.put("category", result.getCategory());
                                values.put("source", result.getSource());
                                values.put("size", result.getSize());
                                values.put("card_version", result.getCardVersion());
                                values.put("card_description", result.getCardDescription());
                                // Marks when this result goes stale, one day after saving. Saved
                                // at T, it holds T + 86400000, so loadContactCache at T + 1 h
                                // reports expired false and at T + 25 h reports true.
                                values.put("update_time", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);

                                Cursor cursor = null;
                                if (!TextUtils.isEmpty(e164Number)) {
                                    ContentResolver resolver2 = MyApplication.getAppContext().getContentResolver();
                                    if (resolver2 != null) {
                                        cursor = resolver2.query(NumberInfo.CONTENT_URI, new String[]{"e164"},
                                                "e164 =?", new String[]{e164Number}, null);
                                        if (cursor != null) {
                                            // Same update-or-insert as saveContact, so both
                                            // writers share one row per e164.
                                            if (cursor.getCount() > 0) {
                                                resolver2.update(NumberInfo.CONTENT_URI, values, "e164 =?", new String[]{e164Number});
                                            } else {
                                                resolver2.insert(NumberInfo.CONTENT_URI, values);
                                            }
                                            cursor.close();
                                        }
                                    }
                                }
                            }
                        }
                        // Signalled also when nothing was written (no resolver, no contact or
                        // result, a private number), so the caller's chain goes on.
                        singleSubscriber.onSuccess(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        if (callback != null) {
                            callback.onResult(value);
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
