/*
 * Checked exception for when a model cannot be mapped to or from JSON.
 */
package com.nornera.android.models.exceptions;

public class InvalidMappingException extends Exception
{
    public InvalidMappingException(String message)
    {
        super(message);
    }

    public InvalidMappingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
