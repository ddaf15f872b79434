/*
 * Debug screen with a country tab and a dump tab, meant to stay open only while the stored debug
 * mode flag is 1. onCreate inflates the layout, binds the tab strip and pager, hands the fragments
 * and titles to a TabPagerAdapter, and links the TabLayout to the ViewPager. It then closes itself
 * when the flag check fails. The static isDebugModeEnabled check is shared with the other debug
 * activities, and the options menu can kill the app's process.
 */
package com.evberia.lite.debug.activity;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.debug.activity.fragment.DebugCountryFragment;
import com.evberia.lite.debug.activity.fragment.DebugDumpFragment;
import com.evberia.lite.debug.adapter.TabPagerAdapter;
import com.evberia.lite.debug.prefs.DebugSettings;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends AppCompatActivity {
    
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;

    /**
     * Framework (v13) adapter, because the fragments are android.app.Fragment and come from
     * getFragmentManager rather than the support manager.
     */
    android.support.v13.app.FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this activity's onCreate time to the Firebase Performance app start trace before
        // the superclass runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.debug.activity.DebugActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // Before it, mTabLayout and mViewPager are null.
        ButterKnife.bind(this);

        DebugCountryFragment tabCountry = new DebugCountryFragment();
        DebugDumpFragment tabDump = new DebugDumpFragment();

        Resources res = getResources();

        // List order is tab order: country is page 0 and dump is page 1. Titles are paired with
        // pages by array index.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tabCountry);
        fragmentList.add(tabDump);

        String[] titleStrings = new String[]{
                res.getString(R.string.tab_country),
                res.getString(R.string.tab_dump),
                res.getString(R.string.tab_crawl)
        };

        pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragmentList, titleStrings);

        // False means the tabs are not rebuilt when the adapter's data set changes later. The tabs
        // take their labels from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager, false);
        mViewPager.setAdapter(pagerAdapter);

        // 若 Debug Mode 未開啟，直接關閉
        if (!isDebugModeEnabled()) {
            finish();
        }

        getSupportActionBar().setTitle("Debug Mode");
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.debug.activity.DebugActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.debug.activity.DebugActivity");
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_debug, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_kill_process:
                // Killing this app's own pid ends the whole process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public static boolean isDebugModeEnabled() {
        // DebugSettings registers 0 as the default for this key. Only the exact value 1 counts as
        // enabled, so 0 or any other number keeps the debug screens closed.
        int debugMode = DebugSettings.DebugSettingsHolder.instance.getInt("prefDebugModeStatus");

        if (debugMode == 1) {
            return true;
        }

        return false;
    }
}
