package com.evberia.lite.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evberia.lite.MyApplication;
import com.evberia.lite.analytics.PerformanceMonitor;
import com.evberia.lite.analytics.PerformanceMonitorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void fetchAppliesPerformanceMonitoringFromTheDefaults() {
        RemoteConfigManager.getInstance().fetchRemoteConfig(
                new PerformanceMonitorCallback(PerformanceMonitor.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MyApplication.getAppContext().getSharedPreferences("FirebasePerfSharedPrefs", 0)
                .getBoolean("isEnabled", false));
    }
}
