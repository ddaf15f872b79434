/*
 * Holds one Wi-Fi scan result's BSSID, signal level and last-seen time, turning the scan's
 * boot-relative microseconds into wall-clock milliseconds once, in the constructor.
 */
package com.nornera.android.private_;

import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;

/**
 * One network of a Wi-Fi scan; its time is the wall-clock time it was last seen, when the scan
 * tells it.
 */
public class WifiNetwork
{
    private final String bssid;
    private final int level;
    /**
     * Zero means unknown; otherwise, for example, now 1,000,000 ms, 50,000 ms since boot and a
     * scan at 45,000,000 µs give 1,000,000 − (50,000 − 45,000) = 995,000.
     */
    private final long timestamp;

    public WifiNetwork(ScanResult scanResult)
    {
        bssid = scanResult.BSSID;
        level = scanResult.level;
        // ScanResult.timestamp is in microseconds since boot.
        timestamp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && scanResult.timestamp > 0
                ? System.currentTimeMillis() - (SystemClock.elapsedRealtime() - scanResult.timestamp / 1000)
                : 0L;
    }

    public String getBssid()
    {
        return bssid;
    }

    public int getLevel()
    {
        return level;
    }

    public boolean hasTimestamp()
    {
        return timestamp != 0L;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setConnected(boolean connected)
    {
    }
}
