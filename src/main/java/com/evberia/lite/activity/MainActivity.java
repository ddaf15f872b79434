/*
 * Main screen with three tabs in a pager: call logs, blocked numbers and settings. onCreate opens
 * it only once the intro is done and all three runtime permissions are held; otherwise it sends
 * the user to IntroActivity and finishes before any layout is set. In debug mode the navigation
 * drawer opens the debug screens; otherwise both drawers are locked closed. Brazil users with no
 * stored DDD who were never asked get a DDD picker. The choice is saved in AppPrefs and reported
 * to the listener given through setListener, and cancel() reopens the picker unless one is already
 * showing.
 */
package com.evberia.lite.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.activity.fragment.CallLogsFragment;
import com.evberia.lite.activity.fragment.SettingsFragment;
import com.evberia.lite.activity.fragment.block.CustomBlockNumberFragment;
import com.evberia.lite.activity.fragment.dialog.DDDChooseDialogFragment;
import com.evberia.lite.callback.RequestCallback;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.debug.activity.DebugAdActivity;
import com.evberia.lite.debug.activity.DebugUIActivity;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.util.CountryUtils;
import com.evberia.lite.util.CallUtils;
import com.google.firebase.perf.metrics.AppStartTrace;

public class MainActivity extends PermissionRequestActivity implements RequestCallback {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Intent extra holding the tab index to open; if it is absent, tab 0 opens.
     */
    private static final String EXTRA_PAGE = "extra_page";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.main_pager)
    ViewPager mMainPager;
    @BindView(R.id.main_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.main_nav_layout)
    NavigationView mNavigationView;
    @BindView(R.id.main_pager_tab_layout)
    TabLayout mMainPagerTabLayout;

    private MainPagerAdapter pagerAdapter;
    /**
     * Tab to select after the pager is built, taken from EXTRA_PAGE in onCreate.
     */
    private int pageIndex = 0;
    // DDD choosing listener
    private Listener dddListener;
    
    /**
     * Opens MainActivity on tab 1, which MainPagerAdapter.getItem maps to
     * CustomBlockNumberFragment.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_PAGE, 1);
        return intent;
    }


    /**
     * Adds custom view to tab.
     */
    private void addTabCustomViews() {
        // The custom views replace the default tab text, so they reuse the tab layout's colour
        // state list to keep the selected and unselected colours.
        ColorStateList colorStateList = mMainPagerTabLayout.getTabTextColors();
        // The bound of 3 matches MainPagerAdapter.getCount().
        for (int i = 0; i < 3; i++) {
            // The adapter's page title becomes the second text line under the tab's own name; for
            // example, tab 0 shows tab_call_logs above page_title_call_logs.
            CharSequence separate = pagerAdapter.getPageTitle(i);
            int titleResId;
            switch (i) {
                case 0:
                    titleResId = R.string.tab_call_logs;
                    break;
                case 1:
                    titleResId = R.string.tab_block;
                    break;
                case 2:
                    titleResId = R.string.tab_settings;
                    break;
                default:
                    titleResId = R.string.tab_call_logs;
                    break;
            }

            // if input parameters is vaild than add custom view inside tab
            if (!TextUtils.isEmpty(separate)
                    && titleResId > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_main_tab, null);
                TextView nameTextView = (TextView) view.findViewById(R.id.tab_item_text);
                nameTextView.setText(titleResId);
                nameTextView.setTextColor(colorStateList);
                TextView separateTextView = (TextView) view.findViewById(R.id.tab_separate_item_text);
                separateTextView.setText(separate);
                separateTextView.setTextColor(colorStateList);
                // getTabAt(i) relies on the tabs created once the adapter is set in onCreate, so
                // this method must run after setAdapter.
                mMainPagerTabLayout.getTabAt(i).setCustomView(view);
            }
        }
    }
    
    /**
     * Shows the DDD picker with the stored DDD preselected, unless a fragment tagged
     * "TagDddChooseDialog" is already present. Each showing sets prefInitDDDSetting, which keeps
     * onCreate from opening it automatically again; cancel() can still reopen it.
     */
    private void showDddDialog() {
        String prefDddSetting = AppPrefs.getInstance().getString("prefDDDSetting");
        FragmentManager fragmentManager = getSupportFragmentManager();
        DDDChooseDialogFragment dddChooseDialogFragment = (DDDChooseDialogFragment) fragmentManager.findFragmentByTag("TagDddChooseDialog");
        if (dddChooseDialogFragment == null) {
            dddChooseDialogFragment = DDDChooseDialogFragment.newInstance(prefDddSetting);
            // Only a newly created dialog gets this listener; a dialog found by tag keeps the
            // listener it already has.
            dddChooseDialogFragment.onDddChosenListener = new DDDChooseDialogFragment.OnDddChosenListener() {
                @Override
                public void onChoose(String ddd) {
                    if (DebugActivity.isDebugModeEnabled()) {
                        Toast.makeText(MainActivity.this, "Choose DDD: " + ddd, Toast.LENGTH_SHORT).show();
                    }

                    // apply() writes to disk asynchronously, but the in-memory preferences already
                    // hold the new value when CallUtils.refreshUserDdd runs below.
                    AppPrefs.getInstance().getPreferences().edit().putString("prefDDDSetting", ddd).apply();

                    // An empty choice is reported as not completed.
                    EventTracker.trackDddIntroFinished(!TextUtils.isEmpty(ddd));

                    // update current user ddd
                    CallUtils.refreshUserDdd();

                    // Only a choice notifies the listener; onCancel never calls it.
                    if(dddListener != null) {
                        dddListener.onFinished();
                    }
                }

                @Override
                public void onCancel() {
                    if (DebugActivity.isDebugModeEnabled()) {
                        Toast.makeText(MainActivity.this, "Cancel choosing DDD", Toast.LENGTH_SHORT).show();
                    }

                    EventTracker.trackDddIntroFinished(false);
                }
            };
            dddChooseDialogFragment.show(fragmentManager, "TagDddChooseDialog");

            AppPrefs.getInstance().setFlag("prefInitDDDSetting");
            EventTracker.trackIntroDddPageView();
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.dddListener = listener;
    }

    @Override
    public void cancel() {
        showDddDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.MainActivity");
        super.onCreate(savedInstanceState);

        // Stays false while the intro flag is unset, so a first launch always goes to the intro.
        boolean hasAllPermissions = false;
        // check all permissions is needed with OS level
        if (AppPrefs.getInstance().getBoolean("prefFirstIntroComplete")) {
            // intro already finished and then should check all required permissions
            PermissionManager permManager = PermissionManager.getInstance();
            hasAllPermissions = permManager.isPermissionGranted(Manifest.permission.READ_CALL_LOG) &&
                                permManager.isPermissionGranted(Manifest.permission.READ_CONTACTS) &&
                                permManager.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
        }

        // go to Intro if intro is not finished or one of permissions is missing
        if(!hasAllPermissions) {
            Intent intent = new Intent();
            intent.setClass(this, IntroActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Read here but applied only after the adapter is set, at setCurrentItem below.
        pageIndex = getIntent().getIntExtra(EXTRA_PAGE, 0);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        
        if (DebugActivity.isDebugModeEnabled()) {
            getSupportActionBar();
            android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                    this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            mDrawerLayout.setDrawerListener(toggle);
            toggle.syncState();
            mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    if (DebugActivity.isDebugModeEnabled()) {
                        Toast.makeText(MainActivity.this, String.format("%s item clicked", menuItem.getTitle()), Toast.LENGTH_SHORT).show();
                    }
                    switch (menuItem.getItemId()) {
                        case R.id.menu_general:
                            startActivity(new Intent(MainActivity.this, DebugActivity.class));
                            break;
                        case R.id.menu_ad:
                            startActivity(new Intent(MainActivity.this, DebugAdActivity.class));
                            break;
                        case R.id.menu_ui:
                            startActivity(new Intent(MainActivity.this, DebugUIActivity.class));
                        default:
                            break;
                    }
                    // The drawer closes after any item, including one that starts no activity.
                    mDrawerLayout.closeDrawers();
                    return true;
                }
            });

            // The three debug entries become visible here; in the other branch the drawer is
            // locked closed, so they cannot be reached.
            Menu menu = mNavigationView.getMenu();
            MenuItem item = menu.findItem(R.id.menu_general);
            item.setVisible(true);
            item = menu.findItem(R.id.menu_ui);
            item.setVisible(true);
            item = menu.findItem(R.id.menu_ad);
            item.setVisible(true);
        } else {
            getSupportActionBar();
            // lock both drawers closed (left and right edge)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        }

        // With autoRefresh false, a later data-set change does not rebuild the tabs, so the custom
        // tab views added below stay in place.
        mMainPagerTabLayout.setupWithViewPager(mMainPager, false);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mMainPager.setAdapter(pagerAdapter);
        // These two listeners keep swiping and tab selection in step with each other.
        mMainPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mMainPagerTabLayout));
        mMainPagerTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mMainPager));

        addTabCustomViews();
        
        // ViewPager clamps an out-of-range index from the extra to the first or last page.
        mMainPager.setCurrentItem(pageIndex);

        // Brazil only, must ask DDD first.
        if (CountryUtils.isBrazil()
                && TextUtils.isEmpty(AppPrefs.getInstance().getString("prefDDDSetting"))
                && !AppPrefs.getInstance().getBoolean("prefInitDDDSetting")) {
            showDddDialog();
        }
    }

    /**
     * Fixed three-page adapter: positions 0, 1 and 2 map to the call-log, block-number and
     * settings fragments.
     */
    public static final class MainPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        
        public MainPagerAdapter(Context context, FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            this.context = context;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment result = null;
            switch (position) {
                case 0:
                    result = CallLogsFragment.newInstance();
                    break;
                case 1:
                    result = CustomBlockNumberFragment.newInstance();
                    break;
                case 2:
                    result = SettingsFragment.newInstance();
                    break;
            }
            return result;
        }

        @Override
        public final int getCount() {
            return 3;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.page_title_call_logs);
                case 1:
                    return context.getString(R.string.page_title_block);
                case 2:
                    return context.getString(R.string.page_title_settings);
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the drawer on pause so it is not left open when the user returns.
        mDrawerLayout.closeDrawers();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.MainActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.MainActivity");
        super.onStart();
    }
}
