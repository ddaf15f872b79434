/*
 * Same behaviour as ClearNotifier: the result value is discarded, success becomes a single
 * notifyListeners call on the registry, and the callback only receives errors.
 */
package com.evberia.lite.blocker;

import com.evberia.lite.blockhistory.ResultCallback;

/**
 * Success notifies every registry listener without calling callback. Errors go to callback only if
 * it is set.
 */
public final class DeleteNotifier implements ResultCallback {
    final ListenerRegistry registry;
    final Callback callback;

    public DeleteNotifier(ListenerRegistry registry, Callback callback) {
        this.registry = registry;
        this.callback = callback;
    }

    @Override
    public void onResult(Object object) {
        // notifyListeners takes no arguments, so listeners learn only that something changed.
        registry.notifyListeners();
    }

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
