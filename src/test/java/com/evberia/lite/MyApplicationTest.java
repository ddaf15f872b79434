/*
 * Runs under the manifest's application class, so the app's own start-up work runs before the
 * test. It checks that a remote setting was applied and that an ad can load.
 */
package com.evberia.lite;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evberia.adsdk.AdPlacements.Placement;
import com.evberia.adsdk.AdSdk;
import com.evberia.adsdk.loader.AdContent;
import com.evberia.adsdk.loader.ForwardingAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startAppliesTheRemoteConfigAndReadiesTheAdSdk() throws Exception {
        final List<AdContent> results = new ArrayList<>();
        final Context context = MyApplication.getAppContext();
        // The key is written after start-up, so the test waits for it before asserting its value.
        await(() -> context.getSharedPreferences("FirebasePerfSharedPrefs", 0).contains("isEnabled"));
        assertTrue(context.getSharedPreferences("FirebasePerfSharedPrefs", 0).getBoolean("isEnabled", false));

        // Without the start's AdSdk.init the load fails after its retries and no ad comes.
        AdSdk.load(Placement.CALL_LOG, new ForwardingAdListener() {
            @Override
            public void onAdLoaded(AdContent adContent) {
                results.add(adContent);
            }
        });
        // Failures aren't recorded, so only a loaded ad ends the wait.
        await(() -> !results.isEmpty());
    }
}
