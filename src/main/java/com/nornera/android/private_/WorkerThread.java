/*
 * post and enqueue both go through getHandler, which starts the thread if needed, and both wrap
 * the task with guarded. After quit the fields are null, so the next post, enqueue or getHandler
 * builds a fresh thread with an empty queue.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A named thread with its own looper, started on first use. An exception thrown by a posted
 * task goes to the thread's handler instead of ending the thread.
 */
public class WorkerThread
{
    private final String name;
    private final Thread.UncaughtExceptionHandler exceptionHandler;
    /**
     * Both fields are null before start and after quit, and they change only under the instance
     * lock.
     */
    private HandlerThread thread;
    private Handler handler;

    public WorkerThread(String name, Thread.UncaughtExceptionHandler exceptionHandler)
    {
        this.name = name;
        this.exceptionHandler = exceptionHandler;
    }

    public synchronized void start()
    {
        if (thread == null)
        {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized Handler getHandler()
    {
        start();
        return handler;
    }

    /**
     * Runs the task at once when called on this thread, otherwise queues it.
     */
    public void post(Runnable task)
    {
        // Comparing loopers tells whether the caller is the worker itself; running inline there
        // puts the task ahead of anything already queued.
        if (Looper.myLooper() == getHandler().getLooper())
        {
            guarded(task).run();
        } else
        {
            enqueue(task);
        }
    }

    /**
     * Queues the task behind those already posted.
     */
    public void enqueue(Runnable task)
    {
        getHandler().post(guarded(task));
    }

    public synchronized void quit()
    {
        if (thread != null)
        {
            // quitSafely still runs messages that are already due, then ends the loop.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    private Runnable guarded(final Runnable task)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                } catch (Throwable t)
                {
                    exceptionHandler.uncaughtException(Thread.currentThread(), t);
                }
            }
        };
    }
}
