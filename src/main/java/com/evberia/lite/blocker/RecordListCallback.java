/*
 * Result handler for a list load. The result is cast to a raw List and passed straight to the
 * callback, and errors are passed on the same way.
 */
package com.evberia.lite.blocker;

import com.evberia.lite.blockhistory.ResultCallback;

import java.util.List;

/**
 * Forwards the loaded record list, or an error, to callback unchanged. Does nothing when callback
 * is null.
 */
public final class RecordListCallback implements ResultCallback {
    final ListenerRegistry registry;
    final Callback callback;

    public RecordListCallback(ListenerRegistry registry, Callback callback) {
        this.registry = registry;
        this.callback = callback;
    }

    @Override
    public void onResult(Object object) {
        // A result that is not a List would throw ClassCastException here, before the null check
        // on callback.
        List records = (List) object;
        if (callback != null) {
            callback.onResult(records);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
