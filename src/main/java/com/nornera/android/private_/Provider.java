/*
 * Namespace holding the Instance interface, a supplier of an untyped Object.
 */
package com.nornera.android.private_;

public final class Provider
{
    private Provider()
    {
    }

    public interface Instance
    {
        Object get();
    }
}
