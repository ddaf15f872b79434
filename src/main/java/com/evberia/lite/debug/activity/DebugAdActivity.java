/*
 * Debug screen with a single tab holding the ad SDK fragment, assembled like DebugActivity. It
 * binds the views, passes one fragment and one title to a TabPagerAdapter, attaches the pager to
 * the tab strip, and closes itself if the shared debug mode flag is off. It reuses the
 * activity_debug layout, so its bound ids match DebugActivity's.
 */
package com.evberia.lite.debug.activity;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.debug.activity.fragment.DebugAdSdkFragment;
import com.evberia.lite.debug.adapter.TabPagerAdapter;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.List;

public class DebugAdActivity extends AppCompatActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;

    android.support.v13.app.FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the onCreate time for the Firebase Performance start trace before
        // super.onCreate, the same order used in onResume and onStart.
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.debug.activity.DebugAdActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Binding happens after setContentView so the tabs and container views already exist.
        ButterKnife.bind(this);

        DebugAdSdkFragment tabAdSdk = new DebugAdSdkFragment();

        Resources res = getResources();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tabAdSdk);

        // The single title sits at index 0, pairing it with the only fragment in the list.
        String[] titleStrings = new String[]{
                res.getString(R.string.tab_dump)
        };

        pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragmentList, titleStrings);

        mTabLayout.setupWithViewPager(mViewPager, false);
        mViewPager.setAdapter(pagerAdapter);

        // 若 Debug Mode 未開啟，直接關閉
        if (!DebugActivity.isDebugModeEnabled()) {
            finish();
        }

        getSupportActionBar().setTitle("Debug Ad Mode");
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.debug.activity.DebugAdActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.debug.activity.DebugAdActivity");
        super.onStart();
    }
}
