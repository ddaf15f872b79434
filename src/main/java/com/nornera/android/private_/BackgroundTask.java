/*
 * Runs a subclass's doInBackground through TaskExecutor, hands anything it throws to onError, and
 * exposes a volatile finished flag that other threads can poll. postToMainThread lets subclasses
 * send work back to the main looper.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask
{
    private boolean started;
    private volatile boolean finished;

    private Handler handler;

    public BackgroundTask()
    {
        // The handler is bound to the main looper no matter which thread constructs the task.
        handler = new Handler(Looper.getMainLooper());
    }

    protected void postToMainThread(Runnable runnable)
    {
        handler.post(runnable);
    }

    /**
     * Each call schedules another run. Nothing stops a second execute. An error thrown by
     * doInBackground is handed to onError.
     */
    public final void execute(String tag)
    {
        started = true;
        // Cleared before scheduling, so isFinished reads false until this run ends, whether it
        // succeeds or throws.
        finished = false;
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    doInBackground();
                } catch (Throwable error)
                {
                    onError(error);
                } finally
                {
                    finished = true;
                }
            }
        });

    }

    protected abstract void doInBackground();

    protected void onError(Throwable error)
    {
    }

    public boolean isFinished()
    {
        return finished;
    }

}
