/*
 * Covers adding custom block numbers on a Brazil SIM. One test picks a contact through a faked
 * contacts handler and provider, then expects the number listed in +55 form and its info cached.
 * The other test types a number in MainActivity's block tab and rings it to see it blocked and
 * counted in the summary. It then unblocks the number from the long-press menu. Dialogs are found
 * by fragment tag after pending transactions run, and the app-wide prefs are cleared after each
 * test.
 */
package com.evberia.lite.activity.fragment.block;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static com.evberia.lite.activity.fragment.block.BlockScreens.row;
import static com.evberia.lite.activity.fragment.block.BlockScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.activity.MainActivity;
import com.evberia.lite.activity.fragment.dialog.CustomBlockNumberEntryDialogFragment;
import com.evberia.lite.activity.fragment.dialog.InputEditDialogFragment;
import com.evberia.lite.activity.fragment.dialog.ManageCustomBlockNumberDialogFragment;
import com.evberia.lite.blocker.CallTestSupport;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.pref.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.EndingTelecomManager.class)
public class CustomBlockNumberFragmentTest {

    /** The app-wide prefs (intro done, the blocked call's unread count) outlive a test. */
    @After
    public void clearPrefs() {
        // commit writes synchronously, so the next test starts with empty prefs.
        AppPrefs.getInstance().getPreferences().edit().clear().commit();
    }


    /** The contacts app's answer for a picked phone: one row. */
    public static class PickedPhone extends ContentProvider {
        /**
         * The cursor takes whatever columns the caller asked for; MatrixCursor.addRow throws
         * IllegalArgumentException unless the projection has exactly three columns, matched to the
         * values in order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            // Only paths under /data/ get the row; any other query gets an empty cursor with the
            // asked columns.
            if (uri.getPath().startsWith("/data/")) {
                // The first value matches the picked uri's last segment, 7, and the number is in
                // local form.
                c.addRow(new Object[] {"7", "Ana", "11 97777 1111"});
            }
            return c;
        }

        /**
         * The remaining operations do nothing, since the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedContactIsListed() throws Exception {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // Registered under the contacts authority so a query for the picked data uri reaches
        // PickedPhone.
        Robolectric.setupContentProvider(PickedPhone.class, ContactsContract.AUTHORITY);
        Intent pick = new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // A minimal handler entry; Robolectric records started activities, so nothing with these
        // names is launched.
        ResolveInfo contactsApp = new ResolveInfo();
        contactsApp.activityInfo = new ActivityInfo();
        contactsApp.activityInfo.packageName = "contacts";
        contactsApp.activityInfo.name = "Picker";
        // The entry is registered for this exact intent, so resolving the pick intent finds a
        // handler.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(pick, contactsApp);
        ActivityController<BlockSettingsActivity> controller = Robolectric.buildActivity(BlockSettingsActivity.class,
                BlockSettingsActivity.createIntent(context, BlockSettingsActivity.BlockCategory.SETTINGS)).setup();
        BlockSettingsActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_block_settings_list);

        activity.findViewById(R.id.fab_add_custom_block_number).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.executePendingTransactions();
        CustomBlockNumberEntryDialogFragment entry = (CustomBlockNumberEntryDialogFragment) fragments
                .findFragmentByTag("TagCustomBlockNumberEntryDialog");
        row((RecyclerView) entry.getDialog().findViewById(R.id.rv_add_custom_number_entry_list),
                context.getString(R.string.selection_item_contact_entry)).performClick();

        ShadowActivity screen = shadowOf(activity);
        // The pick is started for a result; Robolectric records it instead of launching anything.
        Intent started = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, started.getAction());
        // receiveResult looks up the request code of the started intent and delivers RESULT_OK
        // with the data uri to the activity's onActivityResult.
        screen.receiveResult(started, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        // The local number from the cursor is expected in +55 form: 11 97777 1111 becomes
        // +5511977771111.
        await(() -> texts(BlockScreens.layOut(list)).contains("+5511977771111"));
        // Adding the number is also expected to cache its info, which arrives asynchronously.
        await(() -> NumberInfoRepository.getInstance().getCachedInfo("+5511977771111") != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void typedNumberOnTheBlockTabIsListedAndItsNextCallBlocked() throws Exception {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // Both flags are set so MainActivity neither redirects to the intro nor shows the code
        // chooser.
        AppPrefs.getInstance().setFlag(AppPrefs.KEY_PREF_INTRO_COMPLETE);
        AppPrefs.getInstance().setFlag(AppPrefs.KEY_PREF_INIT_DDD_SETTING);
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(context)).setup();
        MainActivity activity = screen.get();
        // The block settings list is found through MainActivity's view tree, inside its pager.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_block_settings_list);
        await(() -> list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.fab_add_custom_block_number).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.executePendingTransactions();
        CustomBlockNumberEntryDialogFragment entry = (CustomBlockNumberEntryDialogFragment) fragments
                .findFragmentByTag("TagCustomBlockNumberEntryDialog");
        RecyclerView ways = (RecyclerView) entry.getDialog().findViewById(R.id.rv_add_custom_number_entry_list);
        // Choosing the typed-number option replaces the entry dialog with an input dialog, found
        // after the pending transaction runs.
        row(ways, context.getString(R.string.selection_item_number)).performClick();
        fragments.executePendingTransactions();

        InputEditDialogFragment input = (InputEditDialogFragment) fragments.findFragmentByTag("TagInputCustomBlockNumberDialog");
        EditText number = (EditText) input.getDialog().findViewById(R.id.et_input);
        TextView confirm = (TextView) input.getDialog().findViewById(R.id.btn_confirm);
        // Whitespace-only input keeps the confirm button disabled.
        number.setText("   ");
        assertFalse(confirm.isEnabled());
        // The local form with spaces is accepted, and the list is expected to show it as
        // +5511966663333.
        number.setText("11 96666 3333");
        confirm.performClick();

        await(() -> texts(BlockScreens.layOut(list)).contains("+5511966663333"));

        // The new rule blocks a ring from the same number in local form.
        assertTrue(BlockScreens.ring("11 96666 3333"));
        // The summary string formatted with a count of one is expected once the blocked call is
        // recorded.
        final String summary = context.getString(R.string.call_protection_blocked, 1);
        await(() -> texts(BlockScreens.layOut(list)).contains(summary));

        // A long press, not a click, opens the management dialog for a custom number.
        row(list, "+5511966663333").performLongClick();
        fragments.executePendingTransactions();
        ManageCustomBlockNumberDialogFragment manage = (ManageCustomBlockNumberDialogFragment) fragments
                .findFragmentByTag("TagManageCustomBlockNumberDialog");
        row((RecyclerView) manage.getDialog().findViewById(R.id.rv_list), context.getString(R.string.unblock_item)).performClick();
        // Unblocking from that dialog removes the number from the list.
        await(() -> !texts(BlockScreens.layOut(list)).contains("+5511966663333"));
        screen.pause().stop().destroy();
    }
}
