/*
 * Binds SettingsFragment's RecyclerView with id settings_list_view into the fragment's field,
 * failing when the view is missing. unbind() clears that field and the stored target, and throws
 * if called a second time.
 */
package com.evberia.lite.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.mSettingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'mSettingsListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsListView = null;
  }
}
