package com.evberia.lite.activity.fragment.block;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.evberia.lite.R;

public class BaseBlockSettingsFragment_ViewBinding implements Unbinder {
  private BaseBlockSettingsFragment target;

  public BaseBlockSettingsFragment_ViewBinding(BaseBlockSettingsFragment target, View source) {
    this.target = target;

    // The quoted field names must match the target's field names, and the ids must match its
    // annotations.
    target.mBlockSettingsListView = butterknife.a.a_2.a(source, R.id.lv_block_settings_list, "field 'mBlockSettingsListView'", RecyclerView.class);
    target.mFabAddCustomBlockNumber = butterknife.a.a_2.a(source, R.id.fab_add_custom_block_number, "field 'mFabAddCustomBlockNumber'", FloatingActionButton.class);
  }

}
