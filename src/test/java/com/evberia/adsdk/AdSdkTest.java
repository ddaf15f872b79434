/*
 * Robolectric tests of the ad SDK under a plain Application, so only what each test starts runs.
 * Each test resets the SDK's shared state through initSdk or by setting status, and records every
 * listener callback in results. releaseAll frees all placements afterwards. Tests that read
 * results right after AdSdk.load rely on the callback having run before load returned.
 */
package com.evberia.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberia.adsdk.AdPlacements.Placement;
import com.evberia.adsdk.loader.AdContent;
import com.evberia.adsdk.loader.AdLoadListener;
import com.evberia.adsdk.loader.ForwardingAdListener;
import com.evberia.adsdk.loader.mopub.MoPubConfigFactory;
import com.evberia.adsdk.loader.mopub.config.MoPubConfig;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {
    /**
     * Every callback in arrival order: an AdContent on load, an Integer error code on failure, and
     * the string clicked on a click. Tests check it by index.
     */
    private final List<Object> results = new ArrayList<>();
    private final AdLoadListener listener = new ForwardingAdListener() {
        @Override
        public void onAdLoaded(AdContent adContent) {
            results.add(adContent);
        }

        @Override
        public void onAdFailed(int errorCode) {
            results.add(errorCode);
        }

        @Override
        public void onAdClicked() {
            results.add("clicked");
        }
    };

    /**
     * Polls up to 200 times with 20 ms sleeps, about 4 s, idling the main looper each round so
     * posted callbacks run. On timeout it returns quietly, and the next assertion fails instead.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void initSdk() throws InterruptedException {
        // Setting -1 first means the wait below can end only after init sets status to 1 again,
        // not on a value left by an earlier test.
        AdManagerState.InstanceHolder.getInstance().status = -1;
        AdSdk.init(RuntimeEnvironment.getApplication());
        waitFor(() -> AdManagerState.InstanceHolder.getInstance().status == 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Releases every placement so no loaded ad carries over into the next test.
     */
    @After
    public void releaseAll() {
        for (Placement placement : Placement.values()) {
            AdSdk.release(placement);
        }
    }

    @Test
    public void initBuildsTheConfigsFromTheDebugPrefsAndBecomesReady() throws InterruptedException {
        initSdk();
        // commit writes synchronously, so the second init below reads both debug keys.
        AdSdkPrefs.SingletonHolder.instance.prefs.edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(com.evberia.lite.R.string.pref_ad_sdk_reset_configs), true)
                .putString(RuntimeEnvironment.getApplication().getString(com.evberia.lite.R.string.pref_ad_sdk_mock_location), "BR")
                .commit();
        try {
            initSdk();
            AdManagerState state = AdManagerState.InstanceHolder.getInstance();
            assertEquals(1, state.status);
            for (Placement placement : Placement.values()) {
                // With the reset key set, every placement's config gets the same ad unit id.
                assertEquals("test-native", state.adConfigs.get(placement.ordinal()).getAdUnitId());
            }
            // Delta 0: the mock location's first value must match the float exactly.
            assertEquals(-9.879592f, state.mockLocation.first, 0f);
        } finally {
            // Clearing in finally keeps the debug keys from reaching later tests, even when an
            // assertion fails.
            AdSdkPrefs.SingletonHolder.instance.prefs.edit().clear().commit();
        }
    }

    @Test
    public void callLogAdIsCreatedAndRenderedIntoTheContainerAndItsClickIsReported() throws InterruptedException {
        initSdk();
        AdSdk.load(Placement.CALL_LOG, listener);
        // Read without waiting, so the load must have called onAdLoaded before returning.
        AdContent ad = (AdContent) results.get(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // As CallLogsFragment.onAdResult does it.
        container.addView(ad.createView(activity, container));
        ad.renderView(container);

        assertEquals("Fresh groceries at your door", text(container, R.id.ad_in_app_headline));
        assertEquals("Same-day delivery from local stores.", text(container, R.id.ad_in_app_body));
        assertEquals("Order now", text(container, R.id.ad_in_app_call_to_action));
        // A click on the container is expected both to reach onAdClicked, as the second result,
        // and to start an activity for the ad's link.
        container.performClick();
        assertEquals("clicked", results.get(1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.example.com/call-log", opened.getDataString());
    }

    @Test
    public void unknownAdUnitEndsInOnAdFailed() throws InterruptedException {
        initSdk();
        // Replaces the banner placement's config with an unknown unit id, so the load can only
        // fail.
        AdManagerState.InstanceHolder.getInstance().adConfigs.put(Placement.CALL_END_BANNER.ordinal(),
                new MoPubConfig(Placement.CALL_END_BANNER, "no-such-unit",
                        new ViewBinder.Builder(R.layout.ad_native_call_end).build()));
        AdSdk.load(Placement.CALL_END_BANNER, listener);
        // Failures are reported as the ordinal of a MoPub NativeErrorCode, boxed as an Integer.
        assertEquals(NativeErrorCode.NETWORK_NO_FILL.ordinal(), results.get(0));
        assertTrue(!AdSdk.isReady(Placement.CALL_END_BANNER));
    }

    @Test
    public void loadBeforeInitFailsWithMinus10002AfterItsRetries() throws InterruptedException {
        // No init: status -1 keeps the SDK from becoming ready in this test.
        AdManagerState.InstanceHolder.getInstance().status = -1;
        // CallDialogService's pre-fetch has no listener: its retries end without a crash.
        AdSdk.load(Placement.CALL_END_FULL, null);
        AdSdk.load(Placement.CALL_END_BANNER, listener);
        // First waits for the listener's failure, then sleeps and idles once more so the pending
        // retries of the listener-less load also run out before the check.
        waitFor(() -> !results.isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-10002, results.get(0));
    }

    @Test
    public void prefetchWithoutListenerThenLoadRendersIntoTheHiddenContainer() throws InterruptedException {
        initSdk();
        // CallDialogService's pre-fetch.
        AdSdk.load(Placement.CALL_END_FULL, null);
        // A listener-less load still readies the ad, so the placement is ready before any
        // container exists.
        assertTrue(AdSdk.isReady(Placement.CALL_END_FULL));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        activity.setContentView(container);
        // The second load uses the ready ad and renders it into the given container.
        AdSdk.load(Placement.CALL_END_FULL, listener, container);

        assertNotNull(results.get(0));
        // Rendering fills the hidden container without making it visible; showing it is left to
        // the caller.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("Learn a language in 10 minutes a day", text(container, R.id.ad_headline));
    }

    @Test
    public void renderersBindTheAdAndThePrivacyIconOpensItsUrl() throws InterruptedException {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Placement[] placements = {Placement.CALL_LOG, Placement.CALL_END_BANNER, Placement.CALL_END_FULL};
        // Per placement: headline, body, call to action, image and privacy view ids. A body id of
        // 0 means that layout has no body text, so it is skipped.
        int[][] ids = {{R.id.ad_in_app_headline, R.id.ad_in_app_body, R.id.ad_in_app_call_to_action,
                R.id.ad_in_app_icon, R.id.ad_privacy_icon},
                {R.id.ad_headline, 0, R.id.ad_call_to_action, R.id.ad_image, R.id.ad_banner_privacy_icon},
                {R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_image, R.id.ad_badge_icon}};
        for (int i = 0; i < placements.length; i++) {
            FrameLayout container = new FrameLayout(activity);
            root.addView(container);
            AdSdk.load(placements[i], listener, container);
            final ImageView image = container.findViewById(ids[i][3]);
            // The image is set later than the texts, so the test polls for its drawable.
            waitFor(() -> image.getDrawable() != null);

            assertTrue(text(container, ids[i][0]).length() > 0);
            if (ids[i][1] != 0) assertTrue(text(container, ids[i][1]).length() > 0);
            assertTrue(text(container, ids[i][2]).length() > 0);
            assertNotNull(image.getDrawable());
            // Each layout's privacy view opens the same opt-out page with ACTION_VIEW.
            container.findViewById(ids[i][4]).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://www.mopub.com/optout/", opened.getDataString());
        }
        // Searched across all three containers; the test waits for its drawable like the images
        // above.
        ImageView fullIcon = root.findViewById(R.id.ad_icon);
        waitFor(() -> fullIcon.getDrawable() != null);
        assertNotNull(fullIcon.getDrawable());
    }
}
