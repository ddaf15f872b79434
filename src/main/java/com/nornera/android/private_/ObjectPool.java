/*
 * Thread-safe pool; push and poll both work at the deque's head, so the most recently released
 * object is handed out first.
 */
package com.nornera.android.private_;

import java.util.ArrayDeque;

/**
 * Reuses released objects, keeping at most maxSize of them; acquire makes a new one when none is
 * kept.
 */
public class ObjectPool<T>
{
    private final ObjectFactory<T> factory;
    private final int maxSize;
    private final ArrayDeque<T> pool = new ArrayDeque<>();

    public ObjectPool(ObjectFactory<T> factory, int maxSize)
    {
        this.factory = factory;
        this.maxSize = maxSize;
    }

    public synchronized T acquire()
    {
        T object = pool.poll();
        return object != null ? object : factory.create();
    }

    public synchronized void release(T object)
    {
        // Objects released while the pool already holds maxSize are dropped; with maxSize 0
        // nothing is ever kept.
        if (pool.size() < maxSize)
        {
            pool.push(object);
        }
    }
}
