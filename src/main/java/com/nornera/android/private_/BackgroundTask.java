package com.nornera.android.private_;

import android.os.Handler;
import android.os.Looper;

/**
 * doInBackground runs on TaskExecutor. postToMainThread posts to a handler bound to the main
 * looper.
 */
public abstract class BackgroundTask
{
    private boolean started;
    private boolean stopped;

    private Handler handler;

    public BackgroundTask()
    {
        // Binding to the main looper means posts reach the main thread even when the task is built
        // elsewhere.
        handler = new Handler(Looper.getMainLooper());
    }

    protected void postToMainThread(Runnable runnable)
    {
        handler.post(runnable);
    }

    /**
     * Each call schedules another run. Nothing stops a second execute.
     */
    public final void execute()
    {
        started = true;
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                doInBackground();
            }
        });

    }

    public abstract void doInBackground();

    public boolean isStopped()
    {
        return stopped;
    }

}
