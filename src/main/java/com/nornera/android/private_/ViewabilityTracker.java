/*
 * Decides when an ad's view has been visible long enough to count as an impression. track gets or
 * creates one ImpressionTracker per ad and binds it to a view, parking views not yet attached
 * until they attach. Attached views make this object observe their root, whose pre-draw callback
 * posts a VisibilityChecker run 200 ms later on the main looper. Each run ticks the trackers of
 * visible views, starts those that reached their required duration, and reposts while any still
 * wait. Losing window focus pauses every tracker and logs its time. The maps are plain
 * unsynchronized collections, shared by handler runs and view callbacks on the main thread.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.models.Ad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewabilityTracker
{

    private static final String logTag = LogTags.forClass(ViewabilityTracker.class);
    private final ImpressionChecker impressionChecker;
    /**
     * Strong map keyed by ad. It keeps each tracker alive until stopTracking or clear, and makes
     * the first track call's duration, percentage and listener stick for that ad.
     */
    protected HashMap<Ad, ImpressionTracker> impressionsByAd;
    /**
     * Weak keys let views the UI drops disappear on their own. A tracker is bound to at most one
     * view here, which startTracking enforces.
     */
    protected WeakHashMap<View, ImpressionTracker> trackedViews;
    protected WeakHashMap<View, ImpressionTracker> pendingViews;
    /**
     * Only one root is observed at a time; tracking a view under another root moves both listeners
     * there.
     */
    protected WeakReference<View> rootView;

    private final VisibilityChecker visibilityCheck;
    private final Handler handler;
    /**
     * Keeps at most one VisibilityChecker post pending; run clears it before rescheduling.
     */
    private boolean checkScheduled;

    protected ViewTreeObserver.OnPreDrawListener preDrawListener;
    protected ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;

    public ViewabilityTracker()
    {
        this(new ImpressionChecker());
    }

    public ViewabilityTracker(ImpressionChecker impressionChecker)
    {
        this.impressionChecker = impressionChecker;

        impressionsByAd = new HashMap<>();
        trackedViews = new WeakHashMap<>();
        pendingViews = new WeakHashMap<>();
        rootView = new WeakReference<>(null);

        visibilityCheck = new VisibilityChecker();
        handler = new Handler(Looper.getMainLooper());
        checkScheduled = false;

        preDrawListener = new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Returning true lets the frame draw. Each frame only asks for a check, and the
                // flag collapses many frames into one post.
                scheduleCheck();
                return true;
            }
        };

        // The focus listener exists only from API 18, where ViewTreeObserver supports it; below
        // that it stays null and focus changes are not observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener()
            {
                @Override
                public void onWindowFocusChanged(boolean focused)
                {
                    // On focus loss every tracker is paused and logged but stays registered, so
                    // counting resumes with the next pre-draw.
                    if (!focused)
                    {
                        try
                        {
                            final Context rootContext = getRootContext();
                            for (ImpressionTracker tracker : impressionsByAd.values())
                            {
                                tracker.pause();
                                tracker.stop(rootContext);
                            }
                        }
                        catch (Throwable th)
                        {
                            ErrorReporter.report(logTag, th, SdkSettings.Module.ADS, true);
                        }
                    }
                }
            };
        }
    }

    private static boolean addListeners(View root,
                                        ViewTreeObserver.OnPreDrawListener listener,
                                        ViewTreeObserver.OnWindowFocusChangeListener focusListener)
    {

        boolean added = false;

        if (root != null)
        {
            ViewTreeObserver observer = root.getViewTreeObserver();
            // A dead observer cannot take listeners, so the method reports false and the caller
            // counts the impression at once.
            if (observer.isAlive())
            {
                if (listener != null)
                {
                    observer.addOnPreDrawListener(listener);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && focusListener != null)
                {
                    observer.addOnWindowFocusChangeListener(focusListener);
                }
                added = true;
            }
        }
        return added;
    }

    private static boolean removeListeners(View root,
                                           ViewTreeObserver.OnPreDrawListener listener,
                                           ViewTreeObserver.OnWindowFocusChangeListener focusListener)
    {
        boolean removed = false;

        if (root != null && listener != null)
        {
            ViewTreeObserver observer = root.getViewTreeObserver();
            if (observer.isAlive())
            {
                observer.removeOnPreDrawListener(listener);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                {
                    observer.removeOnWindowFocusChangeListener(focusListener);
                }
                removed = true;
            }
        }

        return removed;
    }

    private void stopTracking(Context context, ImpressionTracker tracker)
    {
        // pause must come first so that the last visible interval is in the logged total, and
        // getAd must run before release clears the ad.
        tracker.pause();
        tracker.stop(context);
        if (trackedViews.containsValue(tracker))
        {
            // values().remove drops the first entry holding this tracker, which is enough because
            // a tracker is bound to at most one view.
            trackedViews.values().remove(tracker);
        }

        if (pendingViews.containsValue(tracker))
        {
            pendingViews.values().remove(tracker);
        }

        impressionsByAd.remove(tracker.getAd());
        tracker.release();
    }

    private Context getRootContext()
    {
        final View root = rootView.get();
        return root != null ? root.getContext() : null;
    }

    private void scheduleCheck()
    {
        // No check is posted when nothing is tracked, which ends the polling loop until track adds
        // a view.
        if (!checkScheduled && !trackedViews.isEmpty())
        {
            checkScheduled = true;
            handler.postDelayed(visibilityCheck, 200);
        }
    }

    public void clear()
    {
        removeListeners(rootView.get(), preDrawListener, windowFocusListener);

        preDrawListener = null;
        windowFocusListener = null;

        final Context rootContext = getRootContext();
        // Iterates over a copy because stopTracking removes entries from impressionsByAd;
        // iterating the map itself would throw ConcurrentModificationException.
        for (ImpressionTracker tracker : new ArrayList<>(impressionsByAd.values()))
        {
            stopTracking(rootContext, tracker);
        }

        impressionsByAd.clear();
        trackedViews.clear();
        pendingViews.clear();
    }

    public void stopTracking(Ad ad)
    {
        ImpressionTracker tracker = impressionsByAd.get(ad);
        if (tracker != null)
        {
            stopTracking(getRootContext(), tracker);
        }
    }

    public void track(Ad ad, View view)
    {
        // Defaults are a required duration of 1000 ms of visible time and a minVisiblePercent of
        // 50.
        this.track(ad, view, 1000, 50, null);
    }

    public void track(Ad ad, View view, ImpressionListener listener)
    {
        this.track(ad, view, 1000, 50, listener);
    }

    public void track(Ad ad, View view, int requiredDuration, int minVisiblePercent, ImpressionListener listener)
    {
        // Tracking the same view again for an equal ad is ignored. The same view with another ad,
        // or the same ad with another view, goes on and rebinds.
        if (trackedViews.containsKey(view) && trackedViews.get(view).getAd().equals(ad))
        {
            return;
        }

        ImpressionTracker tracker = impressionsByAd.get(ad);
        if (tracker == null)
        {
            tracker = new ImpressionTracker(ad, requiredDuration, minVisiblePercent, listener);
            impressionsByAd.put(ad, tracker);
        }

        if (ViewUtils.isAttachedToWindow(view))
        {
            startTracking(view, tracker);
            return;
        }

        // An unattached view waits in pendingViews with a one-shot attach listener that removes
        // itself on first attach.
        pendingViews.put(view, tracker);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View attached)
            {
                try
                {
                    attached.removeOnAttachStateChangeListener(this);
                    // This returns null when stopTracking or clear removed the entry while the
                    // view was detached, so nothing starts.
                    ImpressionTracker trackerAddedOnce = pendingViews.remove(attached);
                    if (trackerAddedOnce != null)
                    {
                        startTracking(attached, trackerAddedOnce);
                    }
                }
                catch (Throwable th)
                {
                    ErrorReporter.report(logTag, th, SdkSettings.Module.ADS, true);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View detached)
            {

            }
        });
    }

    private void startTracking(View view, ImpressionTracker tracker)
    {
        final View root = view.getRootView();
        if (!root.equals(rootView.get()))
        {
            // Listeners move from the old root to the new one; if the old root has already been
            // collected, removeListeners does nothing.
            removeListeners(rootView.get(), preDrawListener, windowFocusListener);
            rootView = new WeakReference<>(root);
            // add the tree observer listeners because wasn't added before
            boolean wasAddedListeners = addListeners(root, preDrawListener, windowFocusListener);

            // if was not added the listeners, start to show
            // since that the pre draw observation is the one that schedules the check
            if (!wasAddedListeners)
            {
                tracker.start(view.getContext());
            }
        }

        if (trackedViews.containsValue(tracker))
        {
            // a tracker is bound to a single view
            trackedViews.values().remove(tracker);
        }

        trackedViews.put(view, tracker);

        scheduleCheck();
    }

    public boolean isTracking(Ad ad)
    {
        ImpressionTracker tracker = impressionsByAd.get(ad);
        // True only after the impression has been registered, not merely while the ad is being
        // watched.
        return tracker != null && tracker.isStarted();
    }

    class VisibilityChecker implements Runnable
    {

        @Override
        public void run()
        {
            try
            {
                checkScheduled = false;

                boolean hasTrackedViews = false;
                for (Map.Entry<View, ImpressionTracker> entry : trackedViews.entrySet())
                {
                    // checkVisibility is called before the || so that every entry is checked, even
                    // after an earlier one has already asked for another run.
                    hasTrackedViews = checkVisibility(entry.getKey(), entry.getValue())
                            || hasTrackedViews;
                }

                if (hasTrackedViews)
                {
                    scheduleCheck();
                }
            }
            catch (Throwable th)
            {
                ErrorReporter.report(logTag, th, SdkSettings.Module.ADS, true);
            }
        }

        private boolean checkVisibility(View view, ImpressionTracker tracker)
        {
            if (view == null || tracker == null)
            {
                return false;
            }

            // check if is visible first
            if (impressionChecker.isViewVisible(view, tracker.getMinVisiblePercent()))
            {
                // progress the tick
                tracker.tick();

                // impression not registered yet
                if (!tracker.isStarted())
                {
                    // check if is already expected duration => show
                    if (impressionChecker.isDurationReached(tracker.getVisibleTime(), tracker.getRequiredDuration()))
                    {
                        tracker.start(view.getContext());
                    }
                    else
                    {
                        // has more time to show, schedule it => the variable tracker will be updated
                        return true;
                    }
                }
            }
            else
            {
                // Before the impression, pausing resets the visible time. With 1000 ms required
                // and runs about 200 ms apart, five visible runs after the baseline tick reach
                // 1000 and start it, while one hidden run in between starts the count over.
                tracker.pause();
            }

            // This returns false once the impression is registered or the view is hidden, so this
            // tracker alone does not keep the polling going; pre-draw callbacks still schedule
            // checks.
            return false;
        }
    }

    /**
     * Notified once per tracker, from start, when its impression is registered.
     */
    public interface ImpressionListener
    {

        void onImpression();
    }

}
