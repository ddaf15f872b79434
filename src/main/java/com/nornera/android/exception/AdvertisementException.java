package com.nornera.android.exception;

public class AdvertisementException extends Exception
{
    public AdvertisementException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
