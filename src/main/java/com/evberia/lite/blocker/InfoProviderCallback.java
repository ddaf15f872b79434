/*
 * Bridges ContactLookup's ResultCallback to this package's Callback. It forwards the contact info
 * or the error unchanged and does nothing when the callback is null. The provider reference is
 * only stored.
 */
package com.evberia.lite.blocker;

import com.evberia.lite.blockhistory.ContactLookup;
import com.evberia.lite.blockhistory.ResultCallback;

public final class InfoProviderCallback implements ResultCallback<ContactLookup.ContactInfo> {
    final InfoProvider provider;
    final Callback callback;

    public InfoProviderCallback(InfoProvider provider, Callback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onResult(ContactLookup.ContactInfo result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
