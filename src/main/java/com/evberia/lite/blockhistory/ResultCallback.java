/*
 * Callback contract for the async DAO methods: onResult receives a success value, onError the
 * failure; EmptyCallback ignores both.
 */
package com.evberia.lite.blockhistory;

public interface ResultCallback<T> {

    void onResult(T result);

    void onError(Throwable error);

    class EmptyCallback<T> implements ResultCallback<T> {

        @Override
        public void onResult(T result) {

        }

        @Override
        public void onError(Throwable error) {

        }
    }
}
