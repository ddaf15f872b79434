/*
 * Lets an action run only when more than interval milliseconds have passed since the last
 * markExecuted, and for one caller at a time. A true result from tryAcquire must be followed by
 * markExecuted to release the busy flag.
 */
package com.nornera.android.private_;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Throttle
{
    long interval;
    AtomicBoolean busy;
    long lastTime;

    public Throttle(final long interval)
    {
        this.interval = interval;
        this.busy = new AtomicBoolean(false);
    }

    public final boolean tryAcquire()
    {
        if(this.busy.compareAndSet(false, true))
        {
            long now = System.currentTimeMillis();
            if(now - this.lastTime > this.interval)
            {
                return true;
            }
            else
            {
                this.busy.set(false);
            }
        }
        return false;
    }

    public final void markExecuted()
    {
        this.lastTime = System.currentTimeMillis();
        this.busy.set(false);
    }
}
