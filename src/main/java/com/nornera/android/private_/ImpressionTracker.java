/*
 * Measures how long one ad's view stays visible and registers its impression once. Each tick adds
 * the uptime elapsed since the previous tick. pause folds in the last interval and clears the tick
 * baseline, so hidden time is never counted. start sends the impression and notifies the listener
 * a single time. Until that impression is sent, pause also resets the total, so the required
 * duration must be reached in one unbroken visible stretch.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.os.SystemClock;

import com.nornera.android.log.LogManager;
import com.nornera.android.models.Ad;

public class ImpressionTracker
{

    private Ad ad;
    private int requiredDuration;
    private int minVisiblePercent;
    private long visibleTime;
    private long lastTickTime;
    private boolean started;
    private ImpressionSender impressionSender;
    private ViewabilityTracker.ImpressionListener listener;

    public ImpressionTracker(Ad ad, int requiredDuration, int minVisiblePercent,
                      ViewabilityTracker.ImpressionListener listener)
    {
        this.ad = ad;
        this.requiredDuration = requiredDuration;
        this.minVisiblePercent = minVisiblePercent;
        this.visibleTime = 0;
        this.lastTickTime = 0;
        this.started = false;
        this.impressionSender = new ImpressionSender(ad);
        this.listener = listener;
    }

    public Ad getAd()
    {
        return ad;
    }

    public boolean isStarted()
    {
        return started;
    }

    public void pause()
    {
        // A zero lastTickTime means there has been no tick since construction or the last pause,
        // so there is no interval to add.
        if (lastTickTime > 0)
        {
            visibleTime += SystemClock.uptimeMillis() - lastTickTime;
        }

        lastTickTime = 0;
        if (!started)
        {
            visibleTime = 0;
        }
    }

    /**
     * The first tick only sets the baseline; ticks at uptime 5000 and 5200 then add 200 to
     * visibleTime.
     */
    public void tick()
    {
        long currentTick = SystemClock.uptimeMillis();
        if (lastTickTime > 0)
        {
            visibleTime += (currentTick - lastTickTime);
        }

        lastTickTime = currentTick;
    }

    public void stop(Context context)
    {
        // visibleTime is not reset after logging, so each later call logs the running total,
        // including time that was already logged.
        if (started && ad != null && context != null)
        {

            LogManager.getInstance(context).logViewTime(ad.getLogKey(), visibleTime);
        }
    }

    public void start(Context context)
    {
        if (started || impressionSender == null)
        {
            return;
        }

        impressionSender.registerImpression(context);
        started = true;

        if (listener != null)
        {
            listener.onImpression();
        }
    }

    public int getRequiredDuration()
    {
        return requiredDuration;
    }

    public int getMinVisiblePercent()
    {
        return minVisiblePercent;
    }

    public long getVisibleTime()
    {
        return visibleTime;
    }

    /**
     * After release, start returns early and stop logs nothing, because both check the fields
     * cleared here.
     */
    public void release()
    {
        ad = null;
        impressionSender = null;
    }
}
