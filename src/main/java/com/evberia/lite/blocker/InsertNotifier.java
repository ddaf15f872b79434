/*
 * Package-private result handler that BlockCheckCallback passes to InsertSubscriber after a block
 * record insert. On success it ignores the inserted value and calls notifyListeners on the
 * registry.
 */
package com.evberia.lite.blocker;

import com.evberia.lite.blockhistory.ResultCallback;

/**
 * callback is always null, so errors are dropped. Success notifies every registry listener.
 */
final class InsertNotifier implements ResultCallback {
    final ListenerRegistry registry;
    final Callback callback;

    InsertNotifier(ListenerRegistry registry) {
        this.registry = registry;
        callback = null;
    }

    @Override
    public void onResult(Object object) {
        registry.notifyListeners();
    }

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
