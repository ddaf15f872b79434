/*
 * Two-way result callback for asynchronous work: onResult on success, onError with the failure.
 * EmptyCallback ignores both.
 */
package com.evberia.lite.blocker;

public interface Callback<T> {
    public void onResult(T result);

    public void onError(Throwable error);

    public class EmptyCallback<E> implements Callback<E> {
        @Override
        public void onResult(E result) {

        }

        @Override
        public void onError(Throwable error) {

        }
    }
}
