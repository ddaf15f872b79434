/*
 * Tracks one phone number and re-reads its call log entry on request, passing refreshed data to
 * listeners. setNumber starts tracking, setBlocked marks the number, and reload fetches the entry
 * through CallLogHelper; ContactObserver calls reload on content changes. A reload result replaces
 * contactInfo but keeps the blocked flag set here.
 */
package com.evberia.lite.blocker;

import android.database.ContentObserver;

import com.evberia.lite.blockhistory.CallLogHelper;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class ContactWatcher {

    private static final String TAG = ContactWatcher.class.getSimpleName();

    public interface ContactChangeListener {
        void onContactChanged(PhoneNumber contact);
    }

    private static final class InstanceHolder {
        private static volatile ContactWatcher instance = new ContactWatcher();
    }

    public static ContactWatcher getInstance() {
        return InstanceHolder.instance;
    }

    public List<ContactChangeListener> listeners = new ArrayList<>();
    public ContentObserver observer;
    /**
     * Null until setNumber; reload and setBlocked do nothing while it is null.
     */
    public PhoneNumber contactInfo;

    public final void setNumber(String number) {
        contactInfo = new PhoneNumber(number);
    }

    public final void setBlocked(boolean blocked) {
        if(contactInfo != null) {
            contactInfo.blocked = blocked;
        }
    }

    public final void reload() {
        if (contactInfo != null) {
            CallLogHelper.fetchCallLogEntry(contactInfo.number, new ResultCallback.EmptyCallback<PhoneNumber>() {
                @Override
                public void onResult(PhoneNumber result) {
                    // A reply that is not equal to the current contactInfo is dropped, for example
                    // one that arrives after setNumber switched to another number.
                    if(contactInfo != null && contactInfo.equals(result)) {
                        // The fetched entry replaces contactInfo, but the locally set blocked flag
                        // is copied over it.
                        boolean blocked = contactInfo.blocked;
                        contactInfo = result;
                        contactInfo.blocked = blocked;
                        for(ContactChangeListener listener: listeners) {
                            listener.onContactChanged(contactInfo);
                        }
                    }
                }

                // Failures are ignored; contactInfo and listeners are left as they were.
                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }
}
