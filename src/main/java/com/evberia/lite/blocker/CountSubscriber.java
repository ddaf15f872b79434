/*
 * Adapts an RxJava Single of an integer to a Callback. onSuccess passes the value to onResult, and
 * onError passes the error on. Both are dropped when the callback is null.
 */
package com.evberia.lite.blocker;

import rx.SingleSubscriber;

public final class CountSubscriber extends SingleSubscriber<Integer> {
    final BlockManager manager;
    final Callback callback;

    public CountSubscriber(BlockManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(Integer value) {
        if (callback != null) {
            callback.onResult(value);
        }
    }
}
