/*
 * Shares one cached thread pool across the SDK for background work and lazily creates a single
 * main-looper Handler for posting back to the UI thread. execute either hands the task straight to
 * the pool or wraps it so any Throwable goes to the given handler; post queues work on the main
 * thread.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the SDK's work on its background threads, and posts results to the main thread.
 */
public final class TaskExecutor
{
    /**
     * A cached pool reuses idle threads and starts new ones without limit whenever all are busy.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable, "NorneRa worker");
            // Daemon threads do not keep the JVM alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Handler mainHandler;

    private TaskExecutor()
    {
    }

    public static void execute(Runnable task)
    {
        executor.execute(task);
    }

    /**
     * An exception thrown by the task goes to the handler instead of ending its thread.
     */
    public static void execute(final Runnable task, final Thread.UncaughtExceptionHandler handler)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                } catch (Throwable t)
                {
                    // Catches Errors as well as exceptions; the handler runs on the worker thread,
                    // not the main thread.
                    handler.uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    /**
     * Synchronized so concurrent first calls create only one Handler.
     */
    public static synchronized void post(Runnable task)
    {
        if (mainHandler == null)
        {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
