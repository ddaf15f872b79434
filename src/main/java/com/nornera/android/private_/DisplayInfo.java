/*
 * Keeps one instance per process, built on the application context, that answers display
 * questions: density (cached on first use), raw and dp screen sizes, orientation, and whether the
 * screen is interactive. Screen-state listeners drive a broadcast receiver for user-present and
 * screen-off events. Adding the first listener registers the receiver, and each broadcast that
 * changes the remembered state notifies every listener. Removing the last listener unregisters the
 * receiver and forgets the remembered state. While no broadcast has been received, screen state
 * comes from PowerManager instead.
 */
package com.nornera.android.private_;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nornera.android.log.LogTags;
import com.nornera.android.models.Size;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class DisplayInfo
{
    private static final String TAG = LogTags.forClass(DisplayInfo.class);

    private static DisplayInfo instance;

    private Context appContext;
    /**
     * Null until first requested; after that, the density from the first lookup is reused for all
     * callers.
     */
    private Float density;

    /**
     * Last screen state seen by the receiver, or null when none has been received or the receiver
     * was unregistered. A non-null value takes precedence over PowerManager.
     */
    protected Boolean interactive;
    protected CopyOnWriteArraySet<ScreenStateListener> listeners;
    protected BroadcastReceiver receiver;
    protected AtomicBoolean receiverRegistered;

    protected DisplayInfo(Context context)
    {
        // The application context is kept, so the singleton holds no reference to the caller's
        // context, such as an activity.
        this.appContext = context.getApplicationContext();
        this.interactive = null;
        this.density = null;
        this.receiverRegistered = new AtomicBoolean(false);
    }

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static synchronized DisplayInfo getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DisplayInfo(context);
        }

        return instance;
    }

    private void notifyListeners(boolean state)
    {
        if (listeners != null)
        {
            for (DisplayInfo.ScreenStateListener listener : listeners)
            {
                listener.onScreenStateChanged(state);
            }
        }
    }

    public static boolean addListener(Context context, DisplayInfo.ScreenStateListener listener)
    {
        return getInstance(context).registerListener(listener);
    }

    private boolean registerListener(DisplayInfo.ScreenStateListener listener)
    {
        boolean registered = false;

        // A non-null set means the receiver is already in place. Otherwise the receiver must
        // register successfully before any listener is stored, so a failed registration returns
        // false and stores nothing.
        if(listeners != null || registerReceiver())
        {
            if(listeners == null)
            {
                listeners = new CopyOnWriteArraySet<>();
            }
            // Returns false for a listener already in the set.
            registered = listeners.add(listener);
        }

        return registered;
    }

    private float getDensity()
    {
        if(density == null)
        {
            density = getDisplayMetrics(appContext).density;
        }

        return density;
    }

    public static Size getScreenSizeDp(Context context)
    {
        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        final Size rawSize = getRawScreenSize(context);

        // Rounds rather than truncates: a 1080x1920 raw size at density 3.0 gives 360x640 dp.
        return new Size(Math.round((float) rawSize.getWidth() / displayMetrics.density),
                Math.round((float) rawSize.getHeight() / displayMetrics.density));
    }

    public static boolean removeListener(Context context, DisplayInfo.ScreenStateListener listener)
    {
        return getInstance(context).unregisterListener(listener);
    }

    private boolean unregisterListener(DisplayInfo.ScreenStateListener listener)
    {

        if(listeners == null)
        {
            return false;
        }

        boolean removed = listeners.remove(listener);

        // Emptying the set tears down the receiver. The result then reports whether unregistering
        // succeeded rather than whether the listener was found.
        if(listeners.isEmpty())
        {
            listeners = null;
            removed = unregisterReceiver();
        }

        return removed;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("ConstantConditions")
    public static Size getRawScreenSize(Context context)
    {
        int width;
        int height;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            DisplayMetrics metrics = getDisplayMetrics(context);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        else
        {
            // Before API 17 the raw size comes from Display.getRawHeight and getRawWidth by
            // reflection. If a lookup or call fails, any dimension not yet read stays 0.
            height = width = 0;
            try
            {
                Display display = ((WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                height = (Integer) mGetRawH.invoke(display);
                width = (Integer) mGetRawW.invoke(display);
            }
            catch (Exception e){}
        }

        return new Size(width, height);
    }

    @SuppressWarnings("deprecation")
    private boolean isScreenInteractive()
    {
        if(interactive != null)
        {
            return interactive;
        }
        final PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
                ? pm.isScreenOn()
                : pm.isInteractive();
    }

    public static int getOrientation(Context context)
    {
        return context.getResources().getConfiguration().orientation;
    }

    private boolean unregisterReceiver()
    {
        try
        {
            // compareAndSet makes only the call that flips the flag from true to false actually
            // unregister.
            if (receiverRegistered.compareAndSet(true, false))
            {
                appContext.unregisterReceiver(receiver);
            }

            // Cleared even when nothing was registered, so the next listener builds a fresh
            // receiver and state is read from PowerManager until a broadcast arrives.
            receiver = null;
            interactive = null;
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    public static float getScreenDensity(Context context)
    {
        return getInstance(context).getDensity();
    }

    @SuppressLint("NewApi")
    public static boolean isScreenOn(Context context)
    {
        return getInstance(context).isScreenInteractive();
    }

    private static DisplayMetrics getDisplayMetrics(Context context)
    {
        return context.getResources().getDisplayMetrics();
    }

    protected boolean registerReceiver()
    {
        try
        {
            // An existing receiver means registration is already done, so the method returns true
            // without registering again.
            if (receiver == null)
            {
                receiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        if(intent == null)
                        {
                            return;
                        }
                        // User-present maps to true, and the only other filtered action,
                        // screen-off, maps to false.
                        final boolean sessionOn = Intent.ACTION_USER_PRESENT
                                .equals(intent.getAction());

                        // Listeners are told only on a change, or on the first broadcast after
                        // registration.
                        if(interactive == null || interactive != sessionOn)
                        {
                            interactive = sessionOn;
                            notifyListeners(sessionOn);
                        }
                    }
                };
                final IntentFilter filter = new IntentFilter();

                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction(Intent.ACTION_SCREEN_OFF);

                if (receiverRegistered.compareAndSet(false, true))
                {
                    this.appContext.registerReceiver(receiver, filter);
                }
            }
            return true;
        }
        catch (Exception e)
        {
            // Resets the flag and the receiver so that a later call can attempt registration again.
            receiverRegistered.set(false);
            receiver = null;

            return false;
        }
    }

    public interface ScreenStateListener
    {
        void onScreenStateChanged(boolean on);
    }

}
