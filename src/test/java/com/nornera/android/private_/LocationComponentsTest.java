/*
 * Drives WifiScanner, SensorDispatcher and GeofenceManager against Robolectric's shadow system
 * services, and waits for their asynchronous callbacks through blocking queues or short polling
 * loops. setUp points AppContextHolder at the test application and clears SdkConfigManager's
 * singleton, so each test reads the config it saved itself. The geofence tests save a stalker
 * config with SdkConfig and start a GeofenceManager. They then feed fixes through the shadow
 * LocationManager and read the placed fence back from GeofenceCache. computeRadius is also called
 * directly to check its arithmetic.
 */
package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.nornera.android.location.LocationContext;
import com.nornera.android.location.geofencing.SimpleGeofence;
import com.nornera.android.private_.SdkConfigProtos.SdkConfigMessage;
import com.nornera.android.private_.SdkConfigProtos.StalkerConfigMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LocationComponentsTest
{
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // The config manager is a process-wide singleton; start each test from the saved config.
        Field instance = SdkConfigManager.class.getDeclaredField("INSTANCE");
        // setAccessible lets reflection read the static field whatever its access modifier. The
        // cast on the next line assumes it holds an AtomicReference, which is then cleared to
        // null.
        instance.setAccessible(true);
        ((AtomicReference<?>) instance.get(null)).set(null);
    }

    /** Starts a scanner over one held network with the given permissions and asks it for an update. */
    private BlockingQueue<List<WifiNetwork>> requestScan(WifiScanner scanner, String... permissions)
    {
        // Permissions are granted before the scanner starts. The second test leaves
        // CHANGE_WIFI_STATE out of this list, which is what sends it down the path without a scan.
        shadowOf(app).grantPermissions(permissions);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        // Exactly one held network: BSSID 00:11:22:33:44:55 at -60 dBm on 2412 MHz, which the
        // first test reads back.
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("shop", "00:11:22:33:44:55", "", -60, 2412)));
        final BlockingQueue<List<WifiNetwork>> results = new LinkedBlockingQueue<>();

        // The queue is returned without sending any broadcast, so each test decides for itself
        // whether scan results are announced.
        scanner.start();
        scanner.requestUpdate(new WifiScanListener()
        {
            @Override
            public void onScanResults(List<WifiNetwork> networks, long timestamp)
            {
                results.add(networks);
            }
        });
        return results;
    }

    @Test
    public void wifiScanDeliversTheNetworksWithTheirTime() throws Exception
    {
        WifiScanner scanner = new WifiScanner(new LocationContext(app));
        BlockingQueue<List<WifiNetwork>> results = requestScan(scanner, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The sleep gives the scanner time to start before the broadcast goes out. If the
        // broadcast were sent too early, nothing would reach the queue and the poll below would
        // time out.
        Thread.sleep(200);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // poll gives null after five seconds with no callback, so a missing result fails the size
        // check instead of hanging the test.
        List<WifiNetwork> networks = results.poll(5, TimeUnit.SECONDS);
        assertEquals(1, networks.size());
        assertEquals("00:11:22:33:44:55", networks.get(0).getBssid());
        assertEquals(-60, networks.get(0).getLevel());
        // getLastScan().first is expected to hold the same list that was delivered to the
        // listener.
        assertEquals(networks, scanner.getLastScan().first);
    }

    @Test
    public void withoutScanPermissionTheHeldResultsAreReadWithoutAScan() throws Exception
    {
        // CHANGE_WIFI_STATE is missing from these grants, unlike in the test above.
        BlockingQueue<List<WifiNetwork>> results = requestScan(new WifiScanner(new LocationContext(app)),
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);

        // No scan results broadcast is needed: no scan was started.
        assertEquals(1, results.poll(5, TimeUnit.SECONDS).size());
    }

    @Test
    public void sensorEventsReachTheSubscriberUntilItUnsubscribes() throws Exception
    {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        // The accelerometer is added to the shadow manager before the dispatcher starts and
        // subscribes, so there is a sensor of that type to register for.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        SensorDispatcher dispatcher = new SensorDispatcher(new LocationContext(app));
        final BlockingQueue<Vector3> received = new LinkedBlockingQueue<>();
        SensorDataListener listener = new SensorDataListener()
        {
            @Override
            public void onSensorData(SensorData data)
            {
                received.add(data.toVector());
            }
        };

        dispatcher.start();
        dispatcher.subscribe(listener, Sensor.TYPE_ACCELEROMETER);
        // Registration is awaited for up to 200 rounds of 10 ms, about two seconds. hasListener is
        // given the dispatcher itself, so it is the dispatcher, not the test's listener, that
        // registers with the SensorManager.
        for (int i = 0; i < 200 && !shadowSensors.hasListener(dispatcher); i++)
        {
            Thread.sleep(10);
        }
        // The values are x, y and z in that order. Only z, 9.8, is checked, through Vector3.z.
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 2f, 9.8f}).build());

        Vector3 vector = received.poll(5, TimeUnit.SECONDS);
        assertEquals(9.8f, vector.z, 0.001f);

        dispatcher.unsubscribe(listener, Sensor.TYPE_ACCELEROMETER);
        // Unregistering is awaited the same way, and the assert below fails if the dispatcher is
        // still registered after about two seconds.
        for (int i = 0; i < 200 && shadowSensors.hasListener(dispatcher); i++)
        {
            Thread.sleep(10);
        }
        assertFalse(shadowSensors.hasListener(dispatcher));
    }

    @Test
    public void stalkerFenceFollowsTheDevice() throws Exception
    {
        // The enabled config is saved and the manager started before the first fix arrives.
        LocationManager locationManager = startGeofenceManager(true);
        GeofenceCache cache = new GeofenceCache(app);
        shadowOf(locationManager).simulateLocation(fix(-23.5505, -46.6333, 1000L));
        // previous is null, so any fence found in the cache ends the wait.
        SimpleGeofence first = waitForFence(cache, null);

        assertEquals(-23.5505, first.getLatitude(), 1e-6);
        // The first fence is expected at exactly 500 m, and the later one at no less than that.
        assertEquals(500f, first.getRadius(), 0.01f);

        // Two kilometres north, twenty minutes later: outside the fence, which moves along.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        // The fix time moves on by 1,200,000 ms, the same twenty minutes the clock was advanced.
        // 0.018 degrees of latitude at 111 km per degree is about 2 km north.
        shadowOf(locationManager).simulateLocation(fix(-23.5325, -46.6333, 1000L + 1200000L));
        // Passing first makes the wait last until the cached fence has a different latitude. If
        // the fence never moves, the old one comes back and the latitude check below fails.
        SimpleGeofence second = waitForFence(cache, first);

        assertEquals(-23.5325, second.getLatitude(), 1e-6);
        assertTrue(second.getRadius() >= 500f);
    }

    @Test
    public void fenceRadiusUsesTheSpeedOverTheWholeGap() throws Exception
    {
        GeofenceManager manager = new GeofenceManager(new LocationContext(app));
        // About 100 m north, half a second and two and a half seconds later.
        Location last = fix(-23.5505, -46.6333, 1000L);
        // distanceTo depends only on the coordinates, so this fix's time of 0 does not matter. It
        // spans the same 0.0009 degrees, about 100 m, as the fixes below.
        float distance = fix(-23.5496, -46.6333, 0L).distanceTo(last);

        // The gap is 1500 − 1000 = 500 ms. About 100 m in 0.5 s is 200 m/s, and times the 60 s in
        // 60000 ms that gives about 12,000 m, within a 1 m tolerance.
        assertEquals(distance / 0.5f * 60, manager.computeRadius(fix(-23.5496, -46.6333, 1500L), last, 60000), 1f);
        // The gap is 3500 − 1000 = 2.5 s. About 40 m/s times 60 s gives about 2,400 m, so the
        // speed is taken over the whole time between the fixes.
        assertEquals(distance / 2.5f * 60, manager.computeRadius(fix(-23.5496, -46.6333, 3500L), last, 60000), 1f);
    }

    @Test
    public void stalkerConfigOffPlacesNoFence() throws Exception
    {
        LocationManager locationManager = startGeofenceManager(false);
        shadowOf(locationManager).simulateLocation(fix(-23.5505, -46.6333, 1000L));
        // There is no event to wait for when no fence is placed, so the test waits a fixed 300 ms.
        // A fence written later than that would go unnoticed.
        Thread.sleep(300);

        assertNull(new GeofenceCache(app).getGeofence());
    }

    private LocationManager startGeofenceManager(boolean stalkerEnabled) throws Exception
    {
        // The config is saved before the manager is created so the manager reads this test's
        // stalker setting; setUp already cleared the singleton that could hold an earlier one.
        saveStalkerConfig(stalkerEnabled);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // fix() stamps every location with the network provider, so that provider is enabled to
        // match.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new GeofenceManager(new LocationContext(app)).start();
        // Gives the manager time to set itself up before the caller simulates the first fix.
        Thread.sleep(200);
        return locationManager;
    }

    private void saveStalkerConfig(boolean enabled)
    {
        SdkConfig config = new SdkConfig(app);
        // A dwell time of 60000 is the same figure the radius test passes to computeRadius
        // directly.
        config.applyUpdate(new SdkConfigMessage().setStalkerConfig(
                new StalkerConfigMessage().setEnabled(enabled).setDwellTime(60000)));
        // The test stops here if the config could not be saved.
        assertTrue(config.save(app));
    }

    /**
     * Accuracy is fixed at 50 m. Elapsed realtime is read from the shadow clock when the fix is
     * made, so it follows ShadowSystemClock.advanceBy, while the wall time comes from the
     * argument.
     */
    private static Location fix(double latitude, double longitude, long time)
    {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(50f);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Polls the cache every 10 ms for up to 300 rounds, about three seconds. The wait ends once a
     * fence exists and, when previous is given, its latitude differs from previous's. The test
     * fails only if no fence appears at all.
     */
    private static SimpleGeofence waitForFence(GeofenceCache cache, SimpleGeofence previous) throws InterruptedException
    {
        SimpleGeofence geofence = cache.getGeofence();
        for (int i = 0; i < 300 && (geofence == null
                || (previous != null && geofence.getLatitude() == previous.getLatitude())); i++)
        {
            Thread.sleep(10);
            geofence = cache.getGeofence();
        }
        assertNotNull(geofence);
        return geofence;
    }
}
