/*
 * Tracks an ad built from AdFactoryTest.adJson on a 200 × 100 view, and moves the main looper's
 * clock forward in steps to check timing. The impression is expected only after the view has been
 * visible for a full second. It is counted in the AdServer preferences under the ad's
 * visualization URL, and the time in view is stored under the ad's id when tracking stops. Hiding
 * the view before the second is up restarts the count.
 */
package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.nornera.android.ads.AdType;
import com.nornera.android.models.Ad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest
{
    private Activity activity;
    private View adView;
    private Ad ad;
    /**
     * Counted by the listener. JUnit makes a new instance for each test method, so the count
     * starts at zero every time.
     */
    private final AtomicInteger impressions = new AtomicInteger();

    @Before
    public void setUp() throws Exception
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Runs pending main-looper work so the view is laid out before tracking starts.
        idleFor(0);
        ad = AdFactory.fromJson(AdFactoryTest.adJson("v1"), AdType.CUSTOM);
    }

    private static void idleFor(long ms)
    {
        // idleFor runs the main-looper tasks that fall due within the span and advances the clock,
        // so the tracker's delays pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ViewabilityTracker track()
    {
        ViewabilityTracker tracker = new ViewabilityTracker();
        tracker.track(ad, adView, new ViewabilityTracker.ImpressionListener()
        {
            @Override
            public void onImpression()
            {
                impressions.incrementAndGet();
            }
        });
        return tracker;
    }

    @Test
    public void track_countsTheImpressionOnlyAfterASecondInView()
    {
        ViewabilityTracker tracker = track();

        idleFor(600);
        assertFalse(tracker.isTracking(ad));
        assertEquals(0, impressions.get());

        // 600 + 800 = 1,400 ms of visibility, past the second, and exactly one impression is
        // expected.
        idleFor(800);
        assertTrue(tracker.isTracking(ad));
        assertEquals(1, impressions.get());
        SharedPreferences server = activity.getSharedPreferences("com.nornera.android.AdServer", Context.MODE_PRIVATE);
        // The count is kept under the visualization_url that adJson built for id v1.
        assertEquals(1, server.getInt("https://ads.example.com/view/v1", 0));

        idleFor(400);
        tracker.stopTracking(ad);
        long viewTime = activity.getSharedPreferences("com.nornera.android.AdViewTimes", Context.MODE_PRIVATE).getLong("v1", 0);
        // By the time tracking stops the view has been visible for 1,800 ms; the check only
        // requires at least 1,000.
        assertTrue("view time logged: " + viewTime, viewTime >= 1000);
        assertFalse(tracker.isTracking(ad));
    }

    @Test
    public void track_startsAgainWhenTheViewIsHiddenBeforeTheSecond()
    {
        ViewabilityTracker tracker = track();

        idleFor(800);
        adView.setVisibility(View.INVISIBLE);
        idleFor(200);
        adView.setVisibility(View.VISIBLE);
        idleFor(600);
        // 800 ms visible, then 200 hidden, then 600 visible: no single stretch reaches a second,
        // so nothing is counted even though 1,400 ms add up.
        assertEquals(0, impressions.get());

        // 600 more ms makes 1,200 ms since the view became visible again, which is past the
        // second.
        idleFor(600);
        assertEquals(1, impressions.get());
        assertTrue(tracker.isTracking(ad));
    }
}
