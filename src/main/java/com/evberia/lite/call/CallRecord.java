/*
 * Plain mutable holder for the fields of one call, with no logic or defaults of its own.
 */
package com.evberia.lite.call;

public final class CallRecord {
    public long startTime;
    public long duration;
    public int newFlag;
    public String carrier;
    public String rawNumber;
    public String number;
    public int direction;
    public long id;
}
