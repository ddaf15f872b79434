/*
 * Unchecked exception whose errorCode stays 0 unless a caller sets it.
 */
package com.evberia.lite.exception;

public final class AppException extends IllegalStateException {
    public int errorCode;

    public AppException(String message) {
        super(message);
    }
}
