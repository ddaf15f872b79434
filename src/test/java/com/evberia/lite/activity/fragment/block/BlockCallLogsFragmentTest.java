/*
 * Runs the call-log picker end to end on a Brazil SIM. A fake provider serves both the call log
 * and contacts, so the screen loads one entry. Ticking that entry adds its count to the confirm
 * button. Confirming is expected to store a custom number rule in international form and finish
 * the screen.
 */
package com.evberia.lite.activity.fragment.block;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static com.evberia.lite.activity.fragment.block.BlockScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockCallLogsActivity;
import com.evberia.lite.blocker.CallLogContactsTest;
import com.evberia.lite.blockhistory.NumberRuleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BlockCallLogsFragmentTest {

    @Test
    public void tickedCallLogBecomesCustomBlockNumber() throws Exception {
        Context context = MyApplication.getAppContext();
        // Permission is granted before the screen is built, since the screen reads the call log
        // while it loads.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // The Brazil SIM country is what turns the local number into the +55 form asserted at the
        // end.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // One provider class answers both authorities, so the call log entry and its contact data
        // come from the same fake data.
        Robolectric.setupContentProvider(CallLogContactsTest.PhoneData.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(CallLogContactsTest.PhoneData.class, ContactsContract.AUTHORITY);

        ActivityController<BlockCallLogsActivity> screen = Robolectric.buildActivity(BlockCallLogsActivity.class).setup();
        final BlockCallLogsActivity activity = screen.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_call_logs);
        // The list fills asynchronously, so the test polls until the single fake entry is there.
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, "11987654321").performClick();
        TextView confirm = (TextView) activity.findViewById(R.id.tv_block);
        // The button label is the confirm string followed by the ticked count in parentheses, here
        // one.
        assertEquals(context.getString(R.string.block_confirm_btn) + "(1)", confirm.getText().toString());

        confirm.performClick();
        await(activity::isFinishing);
        // The eleven local digits 11987654321 are stored with the country code as +5511987654321.
        assertEquals("+5511987654321", NumberRuleDao.getAllNumberRules().get(0).number);
        // The screen is taken through its full teardown so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
