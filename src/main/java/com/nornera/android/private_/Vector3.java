/*
 * Immutable triple of floats, created only through the static factory of, since the constructor is
 * private.
 */
package com.nornera.android.private_;

/**
 * A three-axis value.
 */
public final class Vector3
{
    public final float x;
    public final float y;
    public final float z;

    private Vector3(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 of(float x, float y, float z)
    {
        return new Vector3(x, y, z);
    }
}
