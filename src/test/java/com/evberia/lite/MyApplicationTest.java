package com.evberia.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evberia.adsdk.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startFetchesTheRemoteConfigAndStartsTheAdSdk() {
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());
        assertFalse(ShadowLog.getLogsForTag("FirebasePerformance").isEmpty());
        assertSame(RuntimeEnvironment.getApplication(), AdSdk.getContext());
    }
}
