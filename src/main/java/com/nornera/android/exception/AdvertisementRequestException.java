package com.nornera.android.exception;

public class AdvertisementRequestException extends AdvertisementException
{
    public AdvertisementRequestException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
