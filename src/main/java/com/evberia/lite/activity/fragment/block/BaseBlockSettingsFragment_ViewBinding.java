/*
 * Binds the block-settings list and the add button by view ID. The lookup fails if either view is
 * missing or has another type, and unbind() clears both fields again.
 */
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

    target.mBlockSettingsListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_block_settings_list, "field 'mBlockSettingsListView'", RecyclerView.class);
    target.mFabAddCustomBlockNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fab_add_custom_block_number, "field 'mFabAddCustomBlockNumber'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BaseBlockSettingsFragment target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockSettingsListView = null;
    target.mFabAddCustomBlockNumber = null;
  }
}
