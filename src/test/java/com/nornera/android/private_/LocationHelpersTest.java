package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationHelpersTest
{
    @Test
    public void scannedNetworkBecomesAWifiSignal()
    {
        ScanResult result = ShadowScanResult.newInstance("shop", "01:23:45:67:89:ab", "", -71, 2412);

        Protos.WifiSignal signal = BssidSignal.fromScanResult(new WifiNetwork(result)).toProto();

        assertEquals(0x0123456789ABL, signal.getBssid());
        assertEquals(-71, signal.getLevel());
        assertEquals(0L, BssidSignal.BssidCodec.parseBssid("01:23:45"));
    }

    @Test
    public void viewportSizeIsKeptInDips()
    {
        Application app = RuntimeEnvironment.getApplication();
        ViewportState state = new ViewportState(app);

        state.setSize(720, 1280);

        assertEquals(360, state.getScreenSize().getWidth());
        assertEquals(640, state.getScreenSize().getHeight());
        assertEquals(360, DisplayInfo.getScreenSizeDp(app).getWidth());
    }

    @Test
    public void screenListenerHearsUnlockAndScreenOff()
    {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<Boolean> state = new AtomicReference<>();
        DisplayInfo.ScreenStateListener listener = new DisplayInfo.ScreenStateListener()
        {
            @Override
            public void onScreenStateChanged(boolean on)
            {
                state.set(on);
            }
        };
        assertTrue(DisplayInfo.addListener(app, listener));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(state.get());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(state.get());
        DisplayInfo.removeListener(app, listener);
    }

    @Test
    public void ubeeUrlCarriesItsData() throws Exception
    {
        Map<String, Object> data = new HashMap<>();
        data.put("store", Collections.singletonMap("id", "s 1"));

        assertEquals("ubee://map?store=%7B%22id%22%3A%22s+1%22%7D",
                UbeeUrls.buildUrl(new UbeeTarget("map"), data));
    }

    @Test
    public void runningAverageIsReusedFromItsPool()
    {
        RunningAverage average = RunningAverage.obtain();
        average.addSample(2.0);
        average.addSample(4.0);
        RunningAverage other = RunningAverage.obtain();
        other.addSample(9.0);
        average.merge(other);
        assertEquals(5.0, average.average(), 1e-9);
        other.recycle();

        RunningAverage reused = RunningAverage.obtain();
        reused.addSample(1.0);
        assertTrue(reused == other);
        assertEquals(1.0, reused.average(), 1e-9);
    }
}
