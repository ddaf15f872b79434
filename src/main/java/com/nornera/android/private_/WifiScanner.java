/*
 * Serves Wi-Fi scan results to listeners, reusing a recent result when possible and otherwise
 * asking WifiManager for a new scan. One-off, periodic (through the throttler) and
 * broadcast-driven requests all go through dispatchUpdate. It answers from lastScan when that is
 * under 2 seconds old, starts a scan and parks listeners in pendingListeners, joins a scan already
 * running, or replies null. When the scan-results or Wi-Fi-state broadcast arrives, scanAndNotify
 * reads the results, stores them as lastScan and notifies both persistent and parked listeners.
 * All work is submitted to the task manager under this component.
 */
package com.nornera.android.private_;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Pair;

import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationContext;
import com.nornera.android.log.LogTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WifiScanner extends BroadcastReceiver implements LocationComponent, Thread.UncaughtExceptionHandler
{

    public static final String TAG = LogTags.forClass(WifiScanner.class);

    /**
     * Holds the last scan result
     */
    private Pair<List<WifiNetwork>,  Long> lastScan;

    /**
     * Cached system results older than this at start() are not used to seed lastScan.
     */
    private static long maxScanAgeMillis = TimeUnit.MINUTES.toMillis(60);

    /**
     * A lastScan younger than this is handed out instead of starting a new scan.
     */
    private static long throttleIntervalMillis = TimeUnit.SECONDS.toMillis(2);

    protected LocationContext locationContext;

    private Throttler<WifiScanListener> throttler;

    /**
     * Listeners waiting for the next scan; scanAndNotify answers them and then clears the set.
     */
    private Set<WifiScanListener> pendingListeners;

    private Set<WifiScanListener> listeners;

    private boolean receiverRegistered;

    /**
     * True between startScan and the next broadcast, so overlapping requests join one scan.
     */
    private boolean scanRequested;

    public WifiManager wifiManager;

    public WifiScanner(LocationContext locationContext)
    {
        this.locationContext = locationContext;
        pendingListeners = new HashSet<>();
        listeners = new HashSet<>();
        scanRequested = false;
        throttler = new Throttler<WifiScanListener>(this.locationContext.getTaskManager().getScheduler())
        {
            @Override
            public void onBatch(List<WifiScanListener> update)
            {
                dispatchUpdate(update);
            }
        };
    }

    /**
     * A result is marked connected when its BSSID string equals that of the current connection; a
     * null WifiInfo or null BSSID marks none.
     */
    protected static List<WifiNetwork> convertScanResults(List<ScanResult> scanResults, WifiInfo wifiInfo)
    {
        List<WifiNetwork> networks = new ArrayList<>();
        for (ScanResult scanResult : scanResults)
        {
            WifiNetwork signal = new WifiNetwork(scanResult);

            if (wifiInfo != null && wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(scanResult.BSSID))
            {
                signal.setConnected(true);
            }

            networks.add(signal);
        }
        return networks;
    }

    private void requestSingleUpdate(WifiScanListener listener)
    {
        dispatchUpdate(Collections.singletonList(listener));
    }

    private boolean isScanAllowed()
    {
        return isWifiAvailable() && AndroidUtils.canScanWifi(locationContext.getContext());
    }

    private List<WifiNetwork> readScanResults()
    {
        // Returns null when Wi-Fi is unavailable, access is not permitted or the system has no
        // result list; callers treat null as no data.
        if (isWifiAvailable() && AndroidUtils.canAccessWifi(locationContext.getContext()))
        {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null)
            {
                return convertScanResults(scanResults, wifiInfo);
            }
        }
        return null;
    }

    private void scanAndNotify()
    {
        locationContext.getTaskManager().submit(this, new Runnable()
        {
            @Override
            public void run()
            {
                // Persistent listeners get results only when the read succeeded, and they are
                // skipped if also pending, so none is notified twice. Pending listeners are always
                // answered, possibly with null.
                List<WifiNetwork> results = readScanResults();
                long timestamp = System.currentTimeMillis();
                if (results != null)
                {
                    lastScan = new Pair<>(results, timestamp);
                    for (WifiScanListener listener : listeners)
                    {
                        if (!pendingListeners.contains(listener))
                        {
                            listener.onScanResults(results, timestamp);
                        }
                    }
                }
                for (WifiScanListener listener : pendingListeners)
                {
                    listener.onScanResults(results, timestamp);
                }
                pendingListeners.clear();
            }
        });
    }

    private void registerScanReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        locationContext.getContext().registerReceiver(this, filter, null,
                locationContext.getTaskManager().getCallbackHandler());
    }

    private void unregisterScanReceiver()
    {
        locationContext.getContext().unregisterReceiver(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected Long getLatestTimestamp(List<WifiNetwork> scans)
    {
        // Returns the newest timestamp among results that carry one, or null when the list is
        // null, empty or has no timestamps. Example: 100, none and 250 give 250.
        Long last = null;
        if (scans != null && scans.size() > 0)
        {
            for (WifiNetwork scan : scans)
            {
                last = scan.hasTimestamp()
                        ? Long.valueOf(Math.max(scan.getTimestamp(), last != null ? last : 0L))
                        : last;
            }
        }

        return last;
    }

    @Override
    public void start()
    {
        // Without Wi-Fi access nothing is set up; wifiManager stays null and isWifiAvailable
        // reports false.
        if (AndroidUtils.canAccessWifi(locationContext.getContext()))
        {
            wifiManager = createWifiManager();
            registerScanReceiver();
            receiverRegistered = true;
            if (isWifiAvailable())
            {
                List<WifiNetwork> scans = readScanResults();
                Long timeStamp = getLatestTimestamp(scans);
                // Seeds lastScan only when the newest cached result is under 60 minutes old.
                if (timeStamp != null && maxScanAgeMillis > System.currentTimeMillis() - timeStamp)
                {
                    lastScan = new Pair<>(scans, timeStamp);
                }
            }
        }
    }

    public void addListener(final WifiScanListener listener)
    {
        locationContext.getTaskManager().submit(this, new Runnable()
        {
            @Override
            public void run()
            {
                listeners.add(listener);
            }
        });
    }

    public void scheduleWithInterval(final WifiScanListener listener, final long interval)
    {
        this.locationContext.getTaskManager().submit(this, new Runnable()
        {
            @Override
            public void run()
            {
                throttler.add(interval, listener);
            }
        });

    }

    @Override
    public void stop()
    {
        listeners.clear();
        pendingListeners.clear();
        // The receiver is unregistered only if start() registered it, because unregistering an
        // unknown receiver throws.
        if (receiverRegistered)
        {
            unregisterScanReceiver();
            receiverRegistered = false;
        }
        wifiManager = null;
        throttler = null;
        locationContext.getComponentManager().onStopped(this);
    }

    public void removeListener(final WifiScanListener listener)
    {
        locationContext.getTaskManager().submit(this, new Runnable()
        {
            @Override
            public void run()
            {
                if (listeners.contains(listener))
                {
                    listeners.remove(listener);
                }
                throttler.remove(listener);
            }
        });
    }

    protected void dispatchUpdate(final List<WifiScanListener> listeners)
    {
        locationContext.getTaskManager().submit(this, new Runnable()
        {
            @Override
            public void run()
            {
                long currentTime = System.currentTimeMillis();
                // Example: a scan stored at 10,000 ms serves a request at 11,500 ms, but a request
                // at 12,100 ms needs a new scan.
                if (lastScan != null && (currentTime - lastScan.second) <= throttleIntervalMillis)
                {
                    for (WifiScanListener listener : listeners)
                    {
                        listener.onScanResults(lastScan.first, lastScan.second);
                    }
                }
                else
                {
                    if (!scanRequested && isScanAllowed())
                    {
                        // The flag is set before startScan, so requests arriving before the
                        // broadcast join the pending set instead of starting another scan.
                        scanRequested = true;
                        pendingListeners.addAll(listeners);
                        wifiManager.startScan();
                    }
                    else if (scanRequested)
                    {
                        pendingListeners.addAll(listeners);
                    }
                    else
                    {
                        // When no scan is possible, listeners get null with timestamp 0.
                        for (WifiScanListener listener : listeners)
                        {
                            listener.onScanResults(null, 0L);
                        }
                    }
                }
            }
        });
    }

    protected WifiManager createWifiManager()
    {
        return (WifiManager) locationContext.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void requestUpdate(final WifiScanListener listener)
    {
        locationContext.getTaskManager().submit(this,new Runnable()
        {
            @Override
            public void run()
            {
                // When scanning is not allowed, the listener is still answered with whatever
                // results the system already holds, or with null.
                if (isScanAllowed())
                {
                    requestSingleUpdate(listener);
                }
                else
                {
                    pendingListeners.add(listener);
                    scanAndNotify();
                }
            }
        });
    }

    public Pair<List<WifiNetwork>, Long> getLastScan()
    {
        return lastScan;
    }

    public boolean isWifiAvailable()
    {
        // Requires location permission (or implicit permission), an existing manager, and Wi-Fi
        // switched on.
        return (AndroidUtils.isLocationPermissionImplicit()
                || AndroidUtils.hasPermission(locationContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                || AndroidUtils.hasPermission(locationContext.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION))
                && wifiManager != null && wifiManager.isWifiEnabled();
    }

    @Override
    public void release()
    {
        // Nothing to do here
    }

    @Override
    public void onReceive(Context context, final Intent intent)
    {
        locationContext.getTaskManager().submit(this, new Runnable()
        {
            @Override
            public void run()
            {
                // Either broadcast ends an outstanding scan request. A state change triggers a
                // read only when Wi-Fi is turned off, answering pending listeners with whatever is
                // readable; a scan-results broadcast always triggers a read.
                scanRequested = false;
                if (intent.hasExtra(WifiManager.EXTRA_WIFI_STATE))
                {
                    if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_DISABLED)
                    {
                        scanAndNotify();
                    }
                }
                else
                {
                    scanAndNotify();
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e)
    {
        // Exceptions from tasks of this component are passed to the location context.
        locationContext.handleException(t, e, this);
    }


}
