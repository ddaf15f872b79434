package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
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
}
