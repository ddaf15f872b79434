package com.evberia.lite.activity.fragment.block;

import static com.evberia.lite.activity.fragment.block.BlockScreens.await;
import static com.evberia.lite.activity.fragment.block.BlockScreens.row;
import static com.evberia.lite.activity.fragment.block.BlockScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.activity.fragment.dialog.CustomBlockNumberEntryDialogFragment;
import com.evberia.lite.activity.fragment.dialog.InputEditDialogFragment;
import com.evberia.lite.activity.fragment.dialog.ManageCustomBlockNumberDialogFragment;
import com.evberia.lite.blocker.CallBlocker;
import com.evberia.lite.blocker.CallBlockerTest;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.call.block.BlockResult;
import com.evberia.lite.pref.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockerTest.EndingTelecomManager.class)
public class CustomBlockNumberFragmentTest {

    /** The blocked call counts as unread history in the app-wide prefs, which outlive a test. */
    @After
    public void readHistory() {
        AppPrefs.getInstance().setInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT, 0);
    }


    @Test
    public void typedNumberIsListedAndItsNextCallBlocked() throws Exception {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        ActivityController<BlockSettingsActivity> screen = Robolectric.buildActivity(BlockSettingsActivity.class,
                BlockSettingsActivity.createIntent(context, BlockSettingsActivity.BlockCategory.SETTINGS)).setup();
        BlockSettingsActivity activity = screen.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_block_settings_list);
        await(() -> list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.fab_add_custom_block_number).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.executePendingTransactions();
        CustomBlockNumberEntryDialogFragment entry = (CustomBlockNumberEntryDialogFragment) fragments
                .findFragmentByTag("TagCustomBlockNumberEntryDialog");
        RecyclerView ways = (RecyclerView) entry.getDialog().findViewById(R.id.rv_add_custom_number_entry_list);
        row(ways, context.getString(R.string.selection_item_number)).performClick();
        fragments.executePendingTransactions();

        InputEditDialogFragment input = (InputEditDialogFragment) fragments.findFragmentByTag("TagInputCustomBlockNumberDialog");
        EditText number = (EditText) input.getDialog().findViewById(R.id.et_input);
        TextView confirm = (TextView) input.getDialog().findViewById(R.id.btn_confirm);
        number.setText("   ");
        assertFalse(confirm.isEnabled());
        number.setText("11 96666 3333");
        confirm.performClick();

        await(() -> texts(BlockScreens.layOut(list)).contains("+5511966663333"));

        final BlockResult[] result = {null};
        CallBlocker.getInstance().shouldBlock(context, "11 96666 3333", new Callback.EmptyCallback<BlockResult>() {
            @Override
            public void onResult(BlockResult r) {
                result[0] = r;
            }
        });
        await(() -> result[0] != null);
        assertTrue(result[0].blocked);

        row(list, "+5511966663333").performLongClick();
        fragments.executePendingTransactions();
        ManageCustomBlockNumberDialogFragment manage = (ManageCustomBlockNumberDialogFragment) fragments
                .findFragmentByTag("TagManageCustomBlockNumberDialog");
        row((RecyclerView) manage.getDialog().findViewById(R.id.rv_list), context.getString(R.string.unblock_item)).performClick();
        await(() -> !texts(BlockScreens.layOut(list)).contains("+5511966663333"));
        screen.pause().stop().destroy();
    }
}
