package com.evberia.lite.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.call.block.BlockResult;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.provider.WCLiteContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockerTest.EndingTelecomManager.class)
public class CallBlockerTest {

    @Implements(TelecomManager.class)
    public static class EndingTelecomManager extends ShadowTelecomManager {
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        EndingTelecomManager.ended = 0;
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void matchedCallIsEndedRecordedAndCounted() throws Exception {
        BlockRuleDao.updateRuleEnabled(BankRule.create(BankRule.BankName.ITAU, true));
        final int[] heard = {0};
        ListenerRegistry.RegistryHolder.getInstance().addListener(new ListenerRegistry.Listener() {
            @Override
            public void onChanged() {
                heard[0]++;
            }
        });
        final BlockResult[] result = {null};
        CallBlocker.getInstance().shouldBlock(context, "(11) 2830-8237", new Callback.EmptyCallback<BlockResult>() {
            @Override
            public void onResult(BlockResult r) {
                result[0] = r;
            }
        });
        await(() -> heard[0] == 1);

        assertTrue(result[0].blocked);
        assertEquals(1, EndingTelecomManager.ended);
        assertEquals(1, AppPrefs.getInstance().getInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT));
        Cursor c = context.getContentResolver().query(WCLiteContract.BlockHistory.CONTENT_URI, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("(11) 2830-8237", c.getString(c.getColumnIndex("number")));
        assertEquals("CATEGORY", c.getString(c.getColumnIndex("reason")));
        c.close();
    }

    @Test
    public void unmatchedCallIsNotEnded() throws Exception {
        final BlockResult[] result = {null};
        CallBlocker.getInstance().shouldBlock(context, "11 98765 4321", new Callback.EmptyCallback<BlockResult>() {
            @Override
            public void onResult(BlockResult r) {
                result[0] = r;
            }
        });
        await(() -> result[0] != null);
        assertFalse(result[0].blocked);
        assertEquals(0, EndingTelecomManager.ended);
    }
}
