package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the entry row's two text views. A missing id or a wrong view type throws.
 */
public class BlockSettingsAdapter$EntryBlockSettingViewHolder_ViewBinding implements Unbinder {
  private BlockSettingsAdapter.EntryBlockSettingViewHolder target;

  public BlockSettingsAdapter$EntryBlockSettingViewHolder_ViewBinding(BlockSettingsAdapter.EntryBlockSettingViewHolder target, View source) {
    this.target = target;

    target.mTvPrimary = Utils.findRequiredViewAsType(source, 2131296414, "field 'mTvPrimary'", TextView.class);
    // The same id is bound as a plain View in the history row, but here it must be a TextView.
    target.mTvSecondary = Utils.findRequiredViewAsType(source, 2131296415, "field 'mTvSecondary'", TextView.class);
  }

  public void unbind() {
    BlockSettingsAdapter.EntryBlockSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrimary = null;
    target.mTvSecondary = null;
  }
}
