/*
 * Supplies new instances of T on demand, for example to ObjectPool.
 */
package com.nornera.android.private_;

public interface ObjectFactory<T>
{
    T create();
}
