/*
 * Serves fragments as pages and labels each page with the title at the same index. The page count
 * comes from the fragment list alone, so titles must have at least as many entries.
 */
package com.evberia.lite.debug.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

public final class TabPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

}
