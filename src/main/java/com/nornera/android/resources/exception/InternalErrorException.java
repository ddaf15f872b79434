/*
 * An SDK error built only from an underlying cause.
 */
package com.nornera.android.resources.exception;

public class InternalErrorException extends NorneRaException
{
    public InternalErrorException(Throwable cause)
    {
        super(cause);
    }
}
