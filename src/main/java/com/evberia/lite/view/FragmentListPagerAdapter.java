/*
 * Serves a fixed list of fragments to a ViewPager: getItem returns the list entry at the page
 * index and getCount returns the list size. The list is kept by reference, so its order sets the
 * page order.
 */
package com.evberia.lite.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> list) {
        super(fragmentManager);
        this.context = context;
        fragments = list;
    }

    @Override
    public final Fragment getItem(int position) {
        // The pager asks only for indexes below getCount, so this stays within the list.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
