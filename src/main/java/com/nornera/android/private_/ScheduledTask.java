/*
 * Keeps the handler it was last posted on so cancel can remove the pending run, and scheduleOn
 * cancels first, so at most one run is pending; run is final, so subclasses put their work in
 * onRun.
 */
package com.nornera.android.private_;

import android.os.Handler;

/**
 * A task run once after a delay on a handler, unless cancelled first.
 */
public abstract class ScheduledTask implements Runnable
{
    private Handler handler;

    public abstract void onRun();

    public synchronized void scheduleOn(Handler handler, long delayMillis)
    {
        cancel();
        this.handler = handler;
        handler.postDelayed(this, delayMillis);
    }

    public synchronized void cancel()
    {
        if (handler != null)
        {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    @Override
    public final void run()
    {
        onRun();
    }
}
