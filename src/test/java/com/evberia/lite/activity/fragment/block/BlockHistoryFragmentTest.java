/*
 * Runs the blocked-call history screen end to end with the EndingTelecomManager shadow installed.
 * Two custom rules are added, and ringing both numbers records two blocked calls, which the list
 * must show newest first. One record is then unblocked through a management dialog and a
 * confirmation dialog, which removes its rule, so only the other number is still blocked. A
 * further ring, a delete and a clear-all each change the record count. choose and confirm reach
 * the dialogs by their fragment tags.
 */
package com.evberia.lite.activity.fragment.block;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static com.evberia.lite.activity.fragment.block.BlockScreens.layOut;
import static com.evberia.lite.activity.fragment.block.BlockScreens.row;
import static com.evberia.lite.activity.fragment.block.BlockScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockHistoryActivity;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.CallTestSupport;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.call.block.rule.NumberRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.EndingTelecomManager.class)
public class BlockHistoryFragmentTest {

    /**
     * Each test instance reads the application context once, when JUnit constructs it.
     */
    private final Context context = MyApplication.getAppContext();

    /**
     * Returns the row showing option in a dialog fragment's list; pending transactions run first
     * so a just-shown dialog is found, and an unknown tag makes the cast of null pass but
     * getDialog throw NullPointerException.
     */
    private static View choose(FragmentManager fragments, String tag, String option) {
        fragments.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
        return row((RecyclerView) dialog.getDialog().findViewById(R.id.rv_list), option);
    }

    /**
     * Same lookup for a confirmation dialog; the cast assumes the fragment built an AlertDialog.
     */
    private static AlertDialog confirm(FragmentManager fragments, String tag) {
        fragments.executePendingTransactions();
        return (AlertDialog) ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void recordsNewestFirstUnblockDeleteAndClear() throws Exception {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // The counter is an array so the anonymous callback can increment it as each asynchronous
        // add completes.
        final int[] added = {0};
        for (String number : new String[] {"+5511955554444", "+5511912345678"}) {
            BlockManager.InstanceHolder.getInstance().addCustomBlock(new NumberRule("mine " + number, number, NumberRule.MatchType.FULL),
                    new Callback.EmptyCallback<NumberRule>() {
                        @Override
                        public void onResult(NumberRule result) {
                            added[0]++;
                        }
                    });
        }
        // Both rules must be stored before ringing, so the test waits for both callbacks.
        await(() -> added[0] == 2);
        // Each ring uses the local form of a rule's number, so a true result also shows the +55
        // rule matching it; each blocked ring adds one record.
        assertTrue(BlockScreens.ring("11 95555 4444"));
        assertTrue(BlockScreens.ring("11 91234 5678"));

        ActivityController<BlockHistoryActivity> screen = Robolectric.buildActivity(BlockHistoryActivity.class).setup();
        BlockHistoryActivity activity = screen.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_blocked_history_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = texts(layOut(list));
        // The number rung second must come first in layout order; the list of texts is the failure
        // message.
        assertTrue(shown.toString(), shown.indexOf("+5511912345678") < shown.indexOf("+5511955554444"));

        FragmentManager fragments = activity.getSupportFragmentManager();
        row(list, "+5511912345678").performClick();
        // Tapping a record opens the management dialog; its unblock option opens a confirmation
        // for that record's rule.
        choose(fragments, "TagManageBlockHistoryDialog", context.getString(R.string.unblock_item)).performClick();
        AlertDialog unblock = confirm(fragments, "TagUnblockHistoryConfirmDialog");
        // The message names the rule, built above as "mine " plus the number.
        assertEquals("mine +5511912345678", ((TextView) unblock.findViewById(R.id.tv_unblock_message)).getText().toString());
        unblock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button shows a progress dialog; once it is no longer showing, the unblock
        // has finished.
        final Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        // The unblocked number now gets through, while the other rule still blocks.
        assertFalse(BlockScreens.ring("11 91234 5678"));
        assertTrue(BlockScreens.ring("11 95555 4444"));

        // The blocked ring just above adds a third record; the one that got through adds none.
        await(() -> list.getAdapter().getItemCount() == 3);
        // Records now are one of the unblocked number and two of the other, so this row is unique
        // and deleting it leaves two.
        row(list, "+5511912345678").performClick();
        choose(fragments, "TagManageBlockHistoryDialog", context.getString(R.string.delete_item)).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);

        // Clear all asks for confirmation; afterwards the empty view shows and the list is hidden.
        activity.findViewById(R.id.tv_clear).performClick();
        confirm(fragments, "TagClearAllConfirmDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.findViewById(R.id.tv_block_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        screen.pause().stop().destroy();
    }
}
