/*
 * Tests the app's start path: MainActivity's gate on the intro flag and the three permissions, and
 * IntroActivity's permission request and Brazil-only second page. It also covers the overlay step,
 * the DDD code chooser and the settings rows, and the debug drawer. PermissionManager is a
 * process-wide singleton whose grant cache would leak answers between tests, so setUp empties it
 * by reflection and clears both preference files before each test. Most tests first call
 * introDoneAndGranted, then build MainActivity and read what it starts through the shadow's
 * started-activity queue.
 */
package com.evberia.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evberia.lite.R;
import com.evberia.lite.activity.fragment.dialog.DDDChooseDialogFragment;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.debug.prefs.DebugSettings;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.permission.PermissionRequest;
import com.evberia.lite.pref.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The runtime permissions MainActivity is expected to need; granting all three, together with
     * the intro flag, lets it stay open.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    private Application app;
    private SharedPreferences appPrefs;
    private SharedPreferences debugPrefs;

    @Before
    public void setUp() throws Exception {
        // The manager caches grants for the process; each test starts from the system's answer.
        Field grants = PermissionManager.class.getDeclaredField("grantResults");
        // The field is private, so setAccessible is needed before get; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException, which setUp declares.
        grants.setAccessible(true);
        ((Map<?, ?>) grants.get(PermissionManager.getInstance())).clear();
        app = RuntimeEnvironment.getApplication();
        // Held for the whole test: the preference classes keep theirs only weakly.
        appPrefs = AppPrefs.getInstance().getPreferences();
        debugPrefs = DebugSettings.DebugSettingsHolder.instance.getPreferences();
        // commit writes synchronously, unlike apply, so the cleared state is in place before any
        // activity built by the test reads it.
        appPrefs.edit().clear().commit();
        debugPrefs.edit().clear().commit();
    }

    /**
     * Measures and lays out the list at exactly 480 by 800 pixels so RecyclerView binds and
     * attaches its first rows; without this, findViewHolderForAdapterPosition can return null
     * because nothing is drawn in the test.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Puts the app past both gates: the intro flag is set and all three permissions are granted,
     * so MainActivity is expected not to redirect.
     */
    private void introDoneAndGranted() {
        AppPrefs.getInstance().setFlag("prefFirstIntroComplete");
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /**
     * Class name of the component an intent targets; an intent with no component makes
     * getComponent return null and this throws NullPointerException.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void withoutTheIntroMainGoesToTheIntroAndFinishes() {
        // The permissions are granted but setUp has cleared the intro flag, so only the missing
        // flag can send Main to the intro.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Only create is run, because the redirect and finish are expected to happen there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(IntroActivity.class.getName(), started(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterTheIntroMainShowsThreeTwoLineTabsOnTheAskedPage() {
        introDoneAndGranted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(app)).setup().get();

        assertFalse(main.isFinishing());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_pager_tab_layout);
        assertEquals(3, tabs.getTabCount());
        // createIntent without a page is expected to open page index 1 of the three.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        TextView title = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_item_text);
        TextView second = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_separate_item_text);
        // The expected texts come from string resource ids given as raw values, so these asserts
        // follow the generated resource table.
        assertEquals(app.getString(0x7f0f00e2), title.getText().toString());
        assertEquals(app.getString(0x7f0f0127), second.getText().toString());
        // Outside debug mode the drawer stays locked.
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void letsStartAsksTheThreePermissionsAndOnAGrantGoesOnToTheOverlayStep() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The terms text must be a Spanned with URL spans; the cast fails if the view holds plain
        // text.
        Spanned tos = (Spanned) ((TextView) intro.findViewById(R.id.tv_tos)).getText();
        URLSpan[] links = tos.getSpans(0, tos.length(), URLSpan.class);
        assertEquals(2, links.length);
        // Only the first of the two links is checked, by a substring of its URL.
        assertTrue(links[0].getURL().contains("terms"));

        intro.findViewById(R.id.tv_lets_start).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        // The request code the intro uses; the same value is passed back to
        // onRequestPermissionsResult below.
        assertEquals(866, asked.requestCode);
        // The shadow grant is made before the callback, so a permission check during or after the
        // callback also sees the permissions as granted.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric does not answer permission requests itself, so the test calls the callback
        // directly with one GRANTED per requested permission.
        intro.onRequestPermissionsResult(866, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(AppPrefs.getInstance().getBoolean("prefFirstIntroComplete"));
        // On a full grant the intro is expected to mark itself done, start the overlay mediate
        // step and finish.
        assertEquals(SystemAlertPermissionMediateActivity.class.getName(), started(shadowOf(intro).getNextStartedActivity()));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aRequestWithGrantedPermissionsIsAnsweredForThem() {
        // Only phone state is granted, so the first request can be answered without asking and the
        // second should ask for the call log alone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // A one-element array lets the lambda store the answer; null means the callback has not
        // run yet.
        final Boolean[] answer = {null};
        PermissionManager.getInstance().requestPermissions(intro, new PermissionRequest(
                new String[]{Manifest.permission.READ_PHONE_STATE}, granted -> answer[0] = granted));
        // Already-granted permissions are answered inside requestPermissions, before it returns,
        // so no result callback is involved.
        assertEquals(Boolean.TRUE, answer[0]);

        answer[0] = null;
        PermissionManager.getInstance().requestPermissions(intro, new PermissionRequest(new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}, granted -> answer[0] = granted));
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        // The granted permission is dropped from what reaches the system, leaving one entry; the
        // single GRANTED result is then enough for a true answer covering both.
        assertEquals(1, asked.requestedPermissions.length);
        intro.onRequestPermissionsResult(866, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Boolean.TRUE, answer[0]);
    }

    @Test
    public void inBrazilTheIntroSwipesToItsSecondPage() {
        // The SIM country is set before the activity is built, since the page count is expected to
        // depend on it: two pages for Brazil.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);

        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // setCurrentItem may post its scroll work, so the main looper is run before the current
        // item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aRefusalFinishesTheIntroWithoutMarkingItDone() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.tv_lets_start).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        // One DENIED among the three results is enough for the intro to finish without setting the
        // intro flag.
        intro.onRequestPermissionsResult(866, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertFalse(AppPrefs.getInstance().getBoolean("prefFirstIntroComplete"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theOverlayStepOpensTheSettingsShowsTheHintAndReturnsToMain() {
        introDoneAndGranted();
        org.robolectric.android.controller.ActivityController<SystemAlertPermissionMediateActivity> controller =
                Robolectric.buildActivity(SystemAlertPermissionMediateActivity.class).setup();

        // The settings screen is matched by its action rather than through started, since it is a
        // system screen and not an app class.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Advancing the main looper's clock by one second runs delayed posts; the hint activity is
        // expected to be started by one of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SystemAlertPermissionHintDialogActivity.class.getName(),
                started(shadowOf(controller.get()).getNextStartedActivity()));

        // Pausing and resuming stands for coming back from the settings screen; the resume is
        // expected to start MainActivity and finish this step.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), started(shadowOf(controller.get()).getNextStartedActivity()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void inBrazilTheDddChooserShowsOnceAndTheChoiceReachesTheSettingsRow() {
        introDoneAndGranted();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        // The extra asks for page index 2, the page whose settings list is read below.
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_page", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs posted work, which is expected to include showing the chooser dialog.
        shadowOf(Looper.getMainLooper()).idle();

        DDDChooseDialogFragment dialog = (DDDChooseDialogFragment) main.getSupportFragmentManager().findFragmentByTag("TagDddChooseDialog");
        assertNotNull(dialog);
        // The init flag is expected to be set as soon as the chooser shows; that flag is what
        // keeps it to one showing.
        assertTrue(AppPrefs.getInstance().getBoolean("prefInitDDDSetting"));
        RecyclerView codes = laidOut((RecyclerView) dialog.getDialog().findViewById(R.id.rv_ddd_list));
        // Position 0 of the code list is expected to hold code 11, which the assert after
        // confirming checks.
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("11", AppPrefs.getInstance().getString("prefDDDSetting"));
        RecyclerView rows = laidOut((RecyclerView) main.findViewById(R.id.settings_list_view));
        // With the Brazil SIM, row 0 of the settings list is expected to be the code row, showing
        // the saved code as its secondary text.
        View dddRow = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("11", ((TextView) dddRow.findViewById(R.id.tv_secondary)).getText().toString());

        // The settings row opens the chooser again, on the saved code.
        dddRow.performClick();
        // executePendingTransactions runs any commit queued by the click, so the lookup finds the
        // newly shown chooser.
        main.getSupportFragmentManager().executePendingTransactions();
        dialog = (DDDChooseDialogFragment) main.getSupportFragmentManager().findFragmentByTag("TagDddChooseDialog");
        codes = laidOut((RecyclerView) dialog.getDialog().findViewById(R.id.rv_ddd_list));
        // The code rows are RadioButtons; the saved code's row is expected to come back checked.
        assertTrue(((RadioButton) codes.findViewHolderForAdapterPosition(0).itemView).isChecked());
    }

    @Test
    public void theSettingsTermsRowOpensItsAddress() {
        introDoneAndGranted();
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_page", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = (RecyclerView) main.findViewById(R.id.settings_list_view);
        // With no SIM country set, row 0 here is expected to be the terms row rather than the code
        // row of the Brazil test.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("/terms/"));
    }

    @Test
    public void inDebugModeTheDrawerOpensTheDebugScreens() {
        introDoneAndGranted();
        // Set before the activity is built, since the debug menu item is expected to be visible
        // from creation.
        DebugSettings.DebugSettingsHolder.instance.setInt("prefDebugModeStatus", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        android.support.design.widget.NavigationView nav = (android.support.design.widget.NavigationView) main.findViewById(R.id.main_nav_layout);
        assertTrue(nav.getMenu().findItem(R.id.menu_general).isVisible());
        // performIdentifierAction runs the item's selection handler directly, without the drawer
        // being opened.
        nav.getMenu().performIdentifierAction(R.id.menu_general, 0);
        assertEquals(DebugActivity.class.getName(), started(shadowOf(main).getNextStartedActivity()));
    }
}
