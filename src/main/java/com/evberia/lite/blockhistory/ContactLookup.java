/*
 * Resolves a phone number to a system contact's display name and id through
 * ContactsContract.PhoneLookup, and reads one phone row by URI. The two lookup methods are static
 * synchronized, so they share the class lock. Each keeps a static map from the number string to
 * its answer, nulls included. fetchContact calls both lookups on the io scheduler and
 * fetchContactByUri queries the given URI there, each returning a ContactInfo to its callback on
 * the main thread. ContactInfo is also the input that ContactCache.saveContact takes.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crash.report.ErrorReporter;
import com.evberia.lite.MyApplication;
import com.evberia.lite.util.CallUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// query Android System
//lookup a single contact
public class ContactLookup {

    private static final String TAG = ContactLookup.class.getSimpleName();

    /**
     * Keyed by the exact string passed in, not a normalized form, so two spellings of one number
     * are cached as separate entries. Guarded by the synchronized lookup methods.
     */
    private static HashMap<String, String> nameCache = new HashMap<>();
    private static HashMap<String, String> idCache = new HashMap<>();

    /**
     * Plain holder; any field may be null, e.g. when the number matches no contact.
     */
    public static final class ContactInfo {
        public String displayName;
        public String contactId;
        public String number;
    }

    @Nullable
    public static synchronized String lookupDisplayName(@NonNull final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;

        } else {
            // Uses containsKey instead of a null check, so a number cached as having no contact is
            // answered from the map without a new query.
            if (nameCache.containsKey(phoneNumber)) {
                // return cached value
                return nameCache.get(phoneNumber);

            } else {
                String name = null;
                try {
                    ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                    // Uri.encode escapes the number so characters such as '+' or '#' stay inside
                    // one path segment.
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber));
                    String[] projection = new String[]{ContactsContract.Data.DISPLAY_NAME};
                    Cursor cursor = resolver.query(lookupUri, projection, null, null, null);

                    if (cursor != null) {
                        // Only the first matching contact is used when several share the number.
                        if (cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                            name = cursor.getString(idx);
                        }
                        cursor.close();
                    }

                    // put into hash map
                    // TODO: don't use static hash map ?
                    nameCache.put(phoneNumber, name);
                } catch (Exception e) {
                    // On failure nothing is put in the map, so the next call for this number
                    // queries again.
                    ErrorReporter.report(e);
                    name = null;
                }
                return name;
            }
        }
    }

    @Nullable
    public static synchronized String lookupContactId(@NonNull final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;

        } else {
            // Same cache rule as lookupDisplayName, kept in its own map.
            if (idCache.containsKey(phoneNumber)) {
                // return cached value
                return idCache.get(phoneNumber);

            } else {
                String contactId = null;
                try {
                    ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber));
                    String[] projection = new String[]{ContactsContract.PhoneLookup._ID};
                    Cursor cursor = resolver.query(lookupUri, projection, null, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
                            // The PhoneLookup _ID column is read as a string.
                            contactId = cursor.getString(idx);
                        }
                        cursor.close();
                    }

                    // put into hash map
                    // TODO: don't use static hash map ?
                    idCache.put(phoneNumber, contactId);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    contactId = null;
                }
                return contactId;
            }
        }
    }

    /**
     * Always delivers a non-null ContactInfo holding the number as given. The id and name are
     * looked up independently, and either may be null. Both lookups are synchronized, so
     * concurrent calls take turns.
     */
    public static void fetchContact(@NonNull final String number, @Nullable final ResultCallback<ContactInfo> callback) {
        Single
                .fromCallable(new Callable<ContactInfo>() {
                    @Override
                    public ContactInfo call() throws Exception {
                        ContactInfo contact = new ContactInfo();
                        contact.number = number;
                        // The id is looked up before the name; each call may be answered from its
                        // cache or run its own query.
                        contact.contactId = lookupContactId(number);
                        contact.displayName = lookupDisplayName(number);
                        return contact;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ContactInfo>() {
                    @Override
                    public void onSuccess(ContactInfo contact) {
                        if (callback != null) {
                            callback.onResult(contact);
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

    public static void fetchContactByUri(@Nullable final Uri uri, @Nullable final ResultCallback<ContactInfo> callback) {
        // With a null uri nothing is scheduled and the callback is never called.
        if (uri != null) {
            Single
                    .fromCallable(new Callable<ContactInfo>() {
                        @Override
                        public ContactInfo call() throws Exception {
                            ContactInfo contact = null;
                            Cursor cursor = null;
                            try {
                                ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
                                String[] projection = new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
                                // The uri must name a row that has these phone data columns.
                                cursor = resolver.query(uri, projection, null, null, null);

                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        int idIdx = cursor.getColumnIndex(Phone.CONTACT_ID);
                                        int nameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                                        int numberIdx = cursor.getColumnIndex(Phone.NUMBER);

                                        String id = cursor.getString(idIdx);
                                        String displayName = cursor.getString(nameIdx);
                                        // Only the number goes through CallUtils.formatNumber; id
                                        // and name are kept as stored.
                                        String number = CallUtils.formatNumber(cursor.getString(numberIdx));

                                        contact = new ContactInfo();
                                        contact.number = number;
                                        contact.contactId = id;
                                        contact.displayName = displayName;
                                    }
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // null when the query gives no rows, delivered through onResult.
                            return contact;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<ContactInfo>() {
                        @Override
                        public void onSuccess(ContactInfo contact) {
                            if (callback != null) {
                                callback.onResult(contact);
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
}
