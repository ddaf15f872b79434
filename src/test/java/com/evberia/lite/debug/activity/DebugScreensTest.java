package com.evberia.lite.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.evberia.adsdk.AdManagerState;
import com.evberia.lite.R;
import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.debug.cache.CacheHelper;
import com.evberia.lite.debug.prefs.DebugSettings;
import com.evberia.lite.provider.WCLiteContract;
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
        // PrefsBase holds an earlier test's preferences through a WeakReference; once collected
        // mid-test, a value written there is lost. Collect it first, so the value stays.
        System.gc();
        DebugSettings.DebugSettingsHolder.instance.setInt("prefDebugModeStatus", status);
    }

    /** Taps the row at position in a preference tab, as the user would. */
    private static void tapPreference(Fragment tab, int position) {
        ListView list = (ListView) ((PreferenceFragment) tab).getView().findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void simulatedIncomingCallFromBlockedNumberIsBlockedAndRecorded() throws Exception {
        setDebugMode(1);
        BlockRuleDao.updateRuleEnabled(BankRule.create(BankRule.BankName.ITAU, true));
        // The phone is idle, whatever an earlier test left its last state at.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        DebugUIActivity activity = Robolectric.buildActivity(DebugUIActivity.class).setup().get();

        RecyclerView numbers = (RecyclerView) activity.findViewById(R.id.rv_numbers);
        numbers.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        numbers.findViewHolderForAdapterPosition(8).itemView.performClick(); // Itau
        assertEquals("+552140625420", activity.mEtNumber.getText().toString());

        activity.mIncoming.performClick();
        Cursor history = null;
        for (int i = 0; i < 500 && (history == null || !history.moveToFirst()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            history = activity.getContentResolver().query(WCLiteContract.BlockHistory.CONTENT_URI, null, null, null, null);
        }
        assertEquals("+552140625420", history.getString(history.getColumnIndex("number")));
        history.close();
    }
}
