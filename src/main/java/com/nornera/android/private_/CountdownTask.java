/*
 * Fires onComplete once the atomic counter set by setCount reaches exactly zero, so threads can
 * count down concurrently. setCount must be called before countDown, and calls past zero go
 * negative without firing again.
 */
package com.nornera.android.private_;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountdownTask
{
    private AtomicInteger remaining;

    public CountdownTask(){}

    public void setCount(int count)
    {
        remaining = new AtomicInteger(count);
    }

    public void countDown()
    {
        if (remaining.decrementAndGet() == 0)
        {
            onComplete();
        }
    }

    public abstract void onComplete();
}
