package com.nornera.android.exception;

public class MapInvalidImageException extends Exception
{
    public MapInvalidImageException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
