/*
 * Tests CustomAdManager's ad request and what the returned CustomAdResponse can do. requestAd
 * sends one request, then pumps the main looper every 10 ms for up to 5 s until a listener fires,
 * and it insists that success arrives on the main thread. The tests then check the response's
 * typed fields with their defaults, its image URLs, its impression and its click. The click goes
 * through AdActivity, which opens the click URL and finishes. View and click counts are read back
 * from the ad server's shared preferences.
 */
package com.nornera.android.ads.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nornera.android.ads.AdActivity;
import com.nornera.android.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CustomAdManagerTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private CustomAdResponse requestAd() throws InterruptedException
    {
        // Holds either the response or the AdError, whichever callback runs first.
        final AtomicReference<Object> result = new AtomicReference<>();
        CustomAdManager.requestAd(app, new CustomAdManager.RequestListener()
        {
            @Override
            public void onAdReceived(CustomAdResponse response)
            {
                // Success must be delivered on the main thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                result.set(response);
            }

            @Override
            public void onAdError(AdError error)
            {
                result.set(error);
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end)
        {
            // Idle runs the posted callbacks, delivery included, and the sleep gives background
            // work time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An AdError makes this cast throw, and a timeout returns null, so either outcome fails
        // the calling test.
        return (CustomAdResponse) result.get();
    }

    @Test
    public void requestAd_deliversTheCustomAdWithItsFields() throws Exception
    {
        CustomAdResponse response = requestAd();

        assertEquals("Call Guard Plus", response.getStringField("title", null));
        assertEquals(2.99, response.getDoubleField("price", 0), 0.001);
        assertEquals(4, response.getIntField("rating", 0));
        assertTrue(response.getBooleanField("free_trial", false));
        // A missing key yields the default that was passed in.
        assertEquals("fallback", response.getStringField("missing", "fallback"));
        assertEquals("https://ads.example.com/img/custom-1-large.png", response.getPrimaryImageUrl());
        assertEquals("https://ads.example.com/img/custom-1-small.png", response.getSecondaryImageUrl());
    }

    @Test
    public void performClick_opensTheClickUrlAndImpressionIsRegistered() throws Exception
    {
        CustomAdResponse response = requestAd();
        // Registered before the click, so both counters are expected to be recorded.
        response.registerImpression(app);

        // The click reports success and starts AdActivity, not the viewer directly.
        assertTrue(response.performClick(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());

        // Creating AdActivity with that intent makes it start the VIEW intent for the click URL
        // and finish within onCreate.
        Activity adActivity = Robolectric.buildActivity(AdActivity.class, started).create().get();
        Intent view = shadowOf(adActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ads.example.com/click/custom-1", view.getDataString());
        assertTrue(adActivity.isFinishing());

        // what the ad server (stand-in) was sent
        android.content.SharedPreferences server = app.getSharedPreferences("com.nornera.android.AdServer", Context.MODE_PRIVATE);
        // The server preferences count hits per URL, and the view URL and the click URL must each
        // have been hit exactly once.
        assertEquals(1, server.getInt("https://ads.example.com/view/custom-1", 0));
        assertEquals(1, server.getInt("https://ads.example.com/click/custom-1", 0));
    }
}
