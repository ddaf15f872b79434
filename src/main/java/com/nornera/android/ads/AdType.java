package com.nornera.android.ads;

/**
 * The kinds of ads the SDK serves.
 */
public enum AdType
{
    DISPLAY(1), NATIVE(2), NOTIFICATION(3), CUSTOM(4);

    private final int value;

    AdType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public boolean isDisplay()
    {
        return this == DISPLAY;
    }

    public boolean isNative()
    {
        return this == NATIVE;
    }

    public boolean isNotification()
    {
        return this == NOTIFICATION;
    }

    public boolean isCustom()
    {
        return this == CUSTOM;
    }
}
