package com.evberia.lite.call;

/**
 * Mutable holder for one call's details. No field is given a value, so strings start null and
 * numbers start at zero.
 */
public final class CallRecord {
    public long startTime;
    public long endTime;
    public int resultCode;
    public String carrier;
    public String displayName;
    public String number;
    public int direction;
    public long updatedAt;
}
