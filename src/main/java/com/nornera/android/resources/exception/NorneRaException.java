/*
 * Checked base error of the SDK, made from a message or a cause; in this class getExtras returns
 * null.
 */
package com.nornera.android.resources.exception;

import org.json.JSONObject;

/**
 * An error of the SDK, with the extra data its server sent along, if any.
 */
public class NorneRaException extends Exception
{
    public NorneRaException(String message)
    {
        super(message);
    }

    public NorneRaException(Throwable cause)
    {
        super(cause);
    }

    /** Extra data from the server; none of the SDK's stand-in servers sends any. */
    public JSONObject getExtras()
    {
        return null;
    }
}
