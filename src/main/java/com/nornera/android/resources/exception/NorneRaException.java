package com.nornera.android.resources.exception;

import org.json.JSONObject;

/**
 * An error of the SDK, with the extra data its server sent along, if any.
 */
public class NorneRaException extends Exception
{
    private JSONObject extras;

    public NorneRaException(String message)
    {
        super(message);
    }

    public NorneRaException(String message, JSONObject extras)
    {
        super(message);
        this.extras = extras;
    }

    public NorneRaException(Throwable cause)
    {
        super(cause);
    }

    public JSONObject getExtras()
    {
        return extras;
    }
}
