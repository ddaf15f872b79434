/*
 * A mutable pair of float width and height with value equality, so it works as a hash key while it
 * stays unchanged.
 */
package com.nornera.android.models;

/**
 * A width and a height, in pixels or dips as the holder says.
 */
public class Size
{
    public float width;
    public float height;

    public Size()
    {
    }

    public Size(int width, int height)
    {
        set(width, height);
    }

    public void set(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Truncates toward zero, e.g. 12.9 gives 12; getHeight does the same.
     */
    public int getWidth()
    {
        return (int) width;
    }

    public int getHeight()
    {
        return (int) height;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof Size)) return false;
        Size that = (Size) o;
        // Float.compare, unlike ==, makes NaN equal to NaN and 0.0 unequal to -0.0, which agrees
        // with hashCode's floatToIntBits.
        return Float.compare(width, that.width) == 0 && Float.compare(height, that.height) == 0;
    }

    @Override
    public int hashCode()
    {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }
}
