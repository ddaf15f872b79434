/*
 * Funnels the location components' work onto the one WorkerThread built in the constructor.
 * execute and submit queue runnables on it, schedule hands timed tasks its handler, and both
 * handler getters return that same handler, so all this work runs in order on one thread. submit
 * wraps each task so that a throwable it raises goes to LocationContext.handleException with the
 * owning component. Anything escaping the thread itself reaches the same method with a null
 * component.
 */
package com.nornera.android.location;

import android.os.Handler;

import com.nornera.android.private_.ScheduledTask;
import com.nornera.android.private_.WorkerThread;

import java.util.concurrent.TimeUnit;

/**
 * Runs the location components' work on one location thread; each component's failures go to
 * the location context.
 */
public class TaskManager
{
    private final LocationContext locationContext;
    private final WorkerThread worker;

    TaskManager(final LocationContext locationContext)
    {
        this.locationContext = locationContext;
        this.worker = new WorkerThread("NorneRa location", new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable error)
            {
                locationContext.handleException(thread, error, null);
            }
        });
    }

    /**
     * Returns a new WorkerThread apart from the shared location thread, with the caller's own name
     * and exception handler.
     */
    public WorkerThread createWorkerThread(LocationComponent component, String name,
            Thread.UncaughtExceptionHandler exceptionHandler)
    {
        return new WorkerThread(name, exceptionHandler);
    }

    /**
     * Unlike submit, puts no catch around the task, so no component is attached to its failures
     * here.
     */
    public void execute(Runnable task)
    {
        worker.enqueue(task);
    }

    public void submit(final LocationComponent component, final Runnable task)
    {
        worker.enqueue(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                } catch (Throwable t)
                {
                    locationContext.handleException(Thread.currentThread(), t, component);
                }
            }
        });
    }

    public void schedule(LocationComponent component, ScheduledTask task, long delay, TimeUnit unit)
    {
        task.scheduleOn(worker.getHandler(), unit.toMillis(delay));
    }

    /**
     * The handler that timed work (Throttler) is posted to.
     */
    public Handler getScheduler()
    {
        return worker.getHandler();
    }

    /**
     * The handler broadcast callbacks of the components run on.
     */
    public Handler getCallbackHandler()
    {
        return worker.getHandler();
    }
}
