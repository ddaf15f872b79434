/*
 * Assigns IntroActivity's six view fields from the given root view by id and clears them again on
 * unbind. Utils.findRequiredViewAsType fails when an id is missing or the view has another type,
 * so the layout must hold all six views.
 */
package com.evberia.lite.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.rd.PageIndicatorView;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target, View view) {
    this.target = target;

    // The quoted field name is what appears in the error when this id cannot be found.
    target.mPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", PageIndicatorView.class);
    target.mTvStart = Utils.findRequiredViewAsType(view, R.id.tv_lets_start, "field 'mTvStart'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTos = Utils.findRequiredViewAsType(view, R.id.tv_tos, "field 'mTvTos'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.mPager = null;
    target.mIndicator = null;
    target.mTvStart = null;
    target.mTvDesc = null;
    target.mTvTitle = null;
    target.mTvTos = null;
  }
}
