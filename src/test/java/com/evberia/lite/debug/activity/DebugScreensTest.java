package com.evberia.lite.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.evberia.adsdk.AdManagerState;
import com.evberia.lite.R;
import com.evberia.lite.debug.cache.CacheHelper;
import com.evberia.lite.debug.prefs.DebugSettings;
import com.evberia.lite.util.CountryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    private static void setDebugMode(int status) {
        DebugSettings.DebugSettingsHolder.instance.setInt("prefDebugModeStatus", status);
    }

    /** Taps the row at position in a preference tab, as the user would. */
    private static void tapPreference(Fragment tab, int position) {
        ListView list = (ListView) ((PreferenceFragment) tab).getView().findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPasswordIsRefused() {
        setDebugMode(0);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.evberia.intent.action.DEBUG_MODE")
                .putExtra("password", "guess").putExtra("mode", 1);
        assertFalse(app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty());

        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DebugActivity.isDebugModeEnabled());
    }

    @Test
    public void debugScreensCloseUnlessDebugModeIsOn() {
        setDebugMode(0);
        assertTrue(Robolectric.buildActivity(DebugActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DebugAdActivity.class).setup().get().isFinishing());

        setDebugMode(1);
        assertFalse(Robolectric.buildActivity(DebugActivity.class).setup().get().isFinishing());
    }

    @Test
    public void countryTabSetsCountryAndDumpTabBacksUpFiles() throws Exception {
        setDebugMode(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();

        tapPreference(activity.pagerAdapter.getItem(0), 0);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 2, 2); // "TW"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TW", CountryUtils.getCountryCode());

        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "notes.txt"))) {
            out.write(1);
        }
        new File(activity.getFilesDir(), "default.realm").createNewFile();
        activity.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tapPreference(activity.pagerAdapter.getItem(1), 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File logDir = new File(CacheHelper.getLogDir(activity));
        assertTrue(new File(logDir, "notes.txt").exists());
        assertFalse(new File(logDir, "default.realm").exists());

        shadowOf(activity).clickMenuItem(R.id.action_kill_process);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void adMobTestModeIsStoredAndApplied() {
        setDebugMode(1);
        DebugAdActivity activity = Robolectric.buildActivity(DebugAdActivity.class).setup().get();

        tapPreference(activity.pagerAdapter.getItem(0), 2);

        String key = activity.getString(R.string.pref_ad_sdk_admob_test_mode);
        assertTrue(activity.getSharedPreferences("share_pref__whoscall_ad_sdk", 0).getBoolean(key, false));
        assertTrue(AdManagerState.InstanceHolder.getInstance().admobTestDeviceEnabled);
    }
}
