package com.evberia.lite.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evberia.lite.analytics.PerformanceMonitor;
import com.evberia.lite.analytics.PerformanceMonitorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void fetchAppliesPerformanceMonitoringFromTheDefaults() {
        RemoteConfigManager.getInstance().fetchRemoteConfig(
                new PerformanceMonitorCallback(PerformanceMonitor.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Firebase Performance is Enabled",
                ShadowLog.getLogsForTag("FirebasePerformance").get(0).msg);
    }
}
