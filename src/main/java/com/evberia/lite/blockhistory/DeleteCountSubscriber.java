/*
 * Forwards the row count of a delete, or its error, to a ResultCallback, and does nothing when the
 * callback is null.
 */
package com.evberia.lite.blockhistory;

import rx.SingleSubscriber;

public final class DeleteCountSubscriber extends SingleSubscriber<Integer> {
    final ResultCallback<Integer> callback;

    public DeleteCountSubscriber(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(Integer count) {
        if (callback != null) {
            callback.onResult(count);
        }
    }
}
