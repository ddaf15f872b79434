/*
 * Passes the outcome of an insert to a ResultCallback. onResult always receives null because the
 * insert yields Void, and a null callback drops both outcomes.
 */
package com.evberia.lite.blockhistory;

import rx.SingleSubscriber;

public final class InsertSubscriber extends SingleSubscriber<Void> {
    final ResultCallback<Void> callback;

    public InsertSubscriber(ResultCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(Void unused) {
        if (callback != null) {
            callback.onResult(unused);
        }
    }
}
