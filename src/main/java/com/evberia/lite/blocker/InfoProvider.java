/*
 * Singleton that looks up contact details for a content URI through ContactLookup. The outcome
 * reaches the caller's Callback through InfoProviderCallback.
 */
package com.evberia.lite.blocker;

import android.net.Uri;

import com.evberia.lite.blockhistory.ContactLookup;

public final class InfoProvider {

    public static final class InstanceHolder {
        private static volatile InfoProvider instance = new InfoProvider();

        public static InfoProvider getInstance() {
            return instance;
        }
    }

    private InfoProvider() {
    }

    /**
     * A null callback is allowed; the adapter then drops the outcome.
     */
    public void fetchContact(Uri uri, Callback<ContactLookup.ContactInfo> callback) {
        ContactLookup.fetchContactByUri(uri, new InfoProviderCallback(this, callback));
    }

}
