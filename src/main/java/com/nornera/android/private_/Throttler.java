/*
 * Keeps each item's interval and next due time in two maps guarded by this object's lock, with at
 * most one tick posted on the scheduler for the earliest due time. add and remove change the maps
 * and repost the tick; when it fires, dispatchDue collects every item that has come due, moves
 * each one forward by its interval, reposts, and then calls onBatch outside the lock.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each item added comes back in onBatch once per its interval; items due together come in one
 * batch. Runs on the scheduler's thread.
 */
public abstract class Throttler<T>
{
    private final Handler scheduler;
    private final Map<T, Long> intervals = new HashMap<>();
    private final Map<T, Long> nextDue = new HashMap<>();
    private final Runnable tick = new Runnable()
    {
        @Override
        public void run()
        {
            dispatchDue();
        }
    };

    public Throttler(Handler scheduler)
    {
        this.scheduler = scheduler;
    }

    public abstract void onBatch(List<T> batch);

    public synchronized void add(long interval, T item)
    {
        intervals.put(item, interval);
        // The first delivery comes one full interval after adding; adding an item again resets its
        // interval and due time.
        nextDue.put(item, SystemClock.uptimeMillis() + interval);
        reschedule();
    }

    public synchronized void remove(T item)
    {
        intervals.remove(item);
        nextDue.remove(item);
        reschedule();
    }

    private void dispatchDue()
    {
        List<T> batch = new ArrayList<>();
        synchronized (this)
        {
            long now = SystemClock.uptimeMillis();
            for (Map.Entry<T, Long> entry : nextDue.entrySet())
            {
                if (entry.getValue() <= now)
                {
                    batch.add(entry.getKey());
                    // The next due time counts from now, not from the missed time, so a late tick
                    // shifts the schedule rather than catching up: interval 100, due at 1000, seen
                    // at 1030, is next due at 1130.
                    entry.setValue(now + intervals.get(entry.getKey()));
                }
            }
            reschedule();
        }
        if (!batch.isEmpty())
        {
            // Called after the lock is released, so other threads can add or remove items while
            // the batch is handled.
            onBatch(batch);
        }
    }

    private void reschedule()
    {
        // Removing first keeps at most one tick pending.
        scheduler.removeCallbacks(tick);
        Long first = null;
        for (Long due : nextDue.values())
        {
            first = first == null ? due : Math.min(first, due);
        }
        if (first != null)
        {
            // postAtTime uses the uptimeMillis clock, the same one the due times in nextDue were
            // taken from.
            scheduler.postAtTime(tick, first);
        }
    }
}
