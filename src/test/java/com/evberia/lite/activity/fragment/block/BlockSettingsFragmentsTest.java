/*
 * Turns on three block categories, one screen at a time, on a Brazil SIM. Each switch must show
 * its active label and add one enabled rule. A number in the toggled area-code range is then rung
 * and must be blocked, with all three rules still enabled afterwards. The after-method resets the
 * unread history counter that the blocked call raises.
 */
package com.evberia.lite.activity.fragment.block;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static com.evberia.lite.activity.fragment.block.BlockScreens.row;
import static com.evberia.lite.activity.fragment.block.BlockScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.blocker.CallTestSupport;
import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.pref.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.EndingTelecomManager.class)
public class BlockSettingsFragmentsTest {

    /** The blocked call counts as unread history in the app-wide prefs, which outlive a test. */
    @After
    public void readHistory() {
        // Only this key is reset; other prefs written during the test stay in place.
        AppPrefs.getInstance().setInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT, 0);
    }


    @Test
    public void eachCategoryTogglesARuleThatCallsMeet() throws Exception {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // Each pair holds a BlockCategory constant name and the row title to switch on in that
        // category's screen.
        String[][] toggles = {{"BANK", "Ita\u00fa"}, {"TELECOM", "Vivo"}, {"DDD", "DDD 21-28"}};
        for (int i = 0; i < toggles.length; i++) {
            ActivityController<BlockSettingsActivity> screen = Robolectric.buildActivity(BlockSettingsActivity.class, BlockSettingsActivity
                    .createIntent(context, BlockSettingsActivity.BlockCategory.valueOf(toggles[i][0]))).setup();
            BlockSettingsActivity activity = screen.get();
            final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_block_settings_list);
            final String title = toggles[i][1];
            // Rows load asynchronously, so the title is awaited before anything is clicked.
            await(() -> texts(BlockScreens.layOut(list)).contains(title));
            // The click goes to the switch inside the row, not to the row itself.
            row(list, title).findViewById(R.id.block_setting_switch).performClick();
            final String on = context.getString(R.string.blocklist_item_being_active);
            await(() -> texts(row(list, title)).contains(on));
            // Enabled rules accumulate across iterations: one after the first toggle, two after
            // the second, three after the third.
            final int enabled = i + 1;
            await(() -> BlockRuleDao.loadRules(true).size() == enabled);
            // Each screen is torn down before the next category's screen is built.
            screen.pause().stop().destroy();
        }

        // Area code 21 lies in the 21-28 range toggled above, so this ring is expected to be
        // blocked.
        assertTrue(BlockScreens.ring("(21) 2830-8237"));
        // Blocking a call leaves the number of enabled rules unchanged.
        assertEquals(3, BlockRuleDao.loadRules(true).size());
    }
}
