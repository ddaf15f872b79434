/*
 * Assigns MainActivity's five bound views from the root view by id and sets them back to null on
 * unbind. findRequiredViewAsType raises an error naming the field when an id is missing or the
 * view has another type, so the main layout must contain all five. After unbind the target
 * reference is cleared, so a second unbind throws IllegalStateException.
 */
package com.evberia.lite.activity;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * MainActivity binds only after passing its permission check, so this runs only once
   * activity_main has been set as the content view.
   */
  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.main_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNavigationView = Utils.findRequiredViewAsType(view, R.id.main_nav_layout, "field 'mNavigationView'", NavigationView.class);
    target.mMainPager = Utils.findRequiredViewAsType(view, R.id.main_pager, "field 'mMainPager'", ViewPager.class);
    target.mMainPagerTabLayout = Utils.findRequiredViewAsType(view, R.id.main_pager_tab_layout, "field 'mMainPagerTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat unbind fail at the null check.
    this.target = null;

    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mNavigationView = null;
    target.mMainPager = null;
    target.mMainPagerTabLayout = null;
  }
}
