/*
 * Tests the NorneRa SDK's start-up paths: boot broadcasts with and without maps credentials,
 * module start-up through initModules, the notification-click receiver, two service actions and
 * the server config refresh. setUp uses reflection to reset the static state the SDK keeps between
 * tests. Every Module is re-enabled and marked not started, the initializer is marked
 * uninitialized and the config manager's singleton is cleared. Fresh options are then created for
 * the application. Background results are waited for by short sleep-and-poll loops or by await.
 */
package com.nornera.android;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.nornera.android.location.geofencing.SimpleGeofence;
import com.nornera.android.private_.GeofenceCache;
import com.nornera.android.private_.ProviderFactory;
import com.nornera.android.private_.ResultListener;
import com.nornera.android.private_.SdkConfig;
import com.nornera.android.private_.SdkConfigManager;
import com.nornera.android.private_.SdkInitializer;
import com.nornera.android.private_.SdkSettings.Module;
import com.nornera.android.resources.exception.NorneRaException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class NorneRaSdkTest
{
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps its start-up state in statics, which outlive one test's application.
        for (Module module : Module.values())
        {
            // Written directly because disable() is the only switch the tests use, and an earlier
            // test may have left a module disabled or started.
            setField(Module.class, module, "enabled", true);
            ((AtomicBoolean) getField(Module.class, module, "started")).set(false);
        }
        // A static field, so the target is null.
        setField(SdkInitializer.class, null, "initialized", false);
        ((java.util.concurrent.atomic.AtomicReference<?>) getField(SdkConfigManager.class, null, "INSTANCE")).set(null);
        // Created after the statics are cleared, so each test starts from new options.
        NorneRaOptions.newInstance(app);
    }

    @Test
    public void bootBroadcastWithCredentialsStartsTheLocationService() throws Exception
    {
        // Credentials are set here; the test that boots without them expects the SDK to stay off.
        NorneRaOptions.getInstance(app).setMapsKey("maps-key", "maps-secret");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = waitForStartedService();
        assertEquals(NorneRaService.class.getName(), started.getComponent().getClassName());
        // The service is started with a fixed action string, which is matched exactly as it
        // stands.
        assertEquals("com.nornera.android.location.35P9UYOU7RMPTCR0VX7B", started.getAction());
    }

    @Test
    public void notificationClickOpensTheAdLink() throws Exception
    {
        app.sendBroadcast(new Intent("com.android.nornera.ads.notification_click")
                .putExtra("com.nornera.android.ads.link", "https://example.com/ad"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = null;
        // Polls up to 200 times at 10 ms, about 2 s, because the activity start has not happened
        // by the time idle returns.
        for (int i = 0; i < 200 && opened == null; i++)
        {
            Thread.sleep(10);
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/ad", opened.getDataString());
    }

    @Test
    public void serviceResetForgetsTheStalkerFence()
    {
        GeofenceCache cache = new GeofenceCache(app);
        // Seeds a fence with the id stalker_geofence_id, so the service action below has something
        // to clear.
        cache.setGeofence(new SimpleGeofence.Builder().setId("stalker_geofence_id").setRadius(500f).build());

        ServiceController<NorneRaService> service = Robolectric.buildService(NorneRaService.class,
                new Intent("com.nornera.android.B1WVN2AD032A3OKFH8J8")).create().startCommand(0, 1);

        // After this action no fence remains, yet the service keeps running.
        assertNull(new GeofenceCache(app).getGeofence());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void serviceStopsItselfWhenLocationIsOff()
    {
        // With LOCATION disabled, the service stops itself during the start command, and no looper
        // idle is needed.
        Module.LOCATION.disable();

        ServiceController<NorneRaService> service = Robolectric.buildService(NorneRaService.class,
                new Intent("com.nornera.android.2G1GEB4D7GUFPH704NUF")).create().startCommand(0, 1);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void afterBootWithoutCredentialsTheSdkStaysOff() throws Exception
    {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Without credentials, boot turns the SDK module off, and await polls until that happens.
        await(() -> !Module.SDK.isEnabled());

        assertFalse(Module.LOCATION.isEnabled());
    }

    @Test
    public void withMapsKeyOnlyTheSdkStartsWithoutAds() throws Exception
    {
        NorneRaOptions.getInstance(app).setMapsKey("maps-key", "maps-secret");

        // Only SDK is requested. LOCATION is expected to start with it, while ADS and GEOFENCING
        // stay off when only a maps key is set.
        SdkInitializer.initModules(app, Module.SDK);

        // Up to 300 polls of 10 ms, about 3 s, ending early once both modules have started.
        for (int i = 0; i < 300 && !(Module.SDK.isStarted() && Module.LOCATION.isStarted()); i++)
        {
            Thread.sleep(10);
        }
        assertTrue(Module.SDK.isStarted());
        assertTrue(Module.LOCATION.isStarted());
        assertFalse(Module.ADS.isStarted());
        assertFalse(Module.GEOFENCING.isStarted());
    }

    @Test
    public void configRefreshAppliesAndSavesTheServerConfig() throws Exception
    {
        // Writes nornera_sdk_config.json into the files dir before the store is set up. Its dwell
        // time of 60000 and wifi scan timeout of 17000 reappear below, both in the refreshed
        // config and in the reloaded one.
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "nornera_sdk_config.json")))
        {
            writer.write("{\"self_update_time\": 7200000,"
                    + " \"scan_config\": {\"wifi_scan_timeout\": 17000},"
                    + " \"stalker_config\": {\"enabled\": true, \"dwell_time\": 60000}}");
        }
        ProviderFactory.initConfigStore(app, "maps-key", "maps-secret");
        final CountDownLatch done = new CountDownLatch(1);

        // Returns true when a refresh is started. The latch opens only on success, and onError
        // leaves it shut, so a failure shows up as a timeout.
        assertTrue(SdkConfigManager.requestConfigRefresh(app, new ResultListener<SdkConfig>()
        {
            @Override
            public void onSuccess(SdkConfig result)
            {
                done.countDown();
            }

            @Override
            public void onError(NorneRaException error)
            {
            }
        }));
        // Waits at most 5 s for the refresh to succeed.
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertTrue(SdkConfigManager.getStalkerConfig(app).isEnabled());
        // A new SdkConfig built from the app reads the saved config, which shows the refresh was
        // stored.
        SdkConfig restored = new SdkConfig(app);
        assertTrue(restored.getStalkerConfig().isEnabled());
        assertEquals(60000, restored.getStalkerConfig().getDwellTime());
        assertEquals(17000, restored.getScanConfig().getWifiScanTimeout());
        // A fresh config is not asked for again.
        assertFalse(SdkConfigManager.requestConfigRefresh(app, null));
    }

    /**
     * Polls the started-service queue every 10 ms for up to 200 tries. It returns null if nothing
     * starts, and the caller then fails on that null.
     */
    private Intent waitForStartedService() throws InterruptedException
    {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++)
        {
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    /**
     * Reads a field through reflection; a null target reads a static field.
     */
    private static Object getField(Class<?> cls, Object target, String name) throws Exception
    {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Writes a field through reflection. Field.set unboxes a Boolean value into a primitive
     * boolean field.
     */
    private static void setField(Class<?> cls, Object target, String name, Object value) throws Exception
    {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
