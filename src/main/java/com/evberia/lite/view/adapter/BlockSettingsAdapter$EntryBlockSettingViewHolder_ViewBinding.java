/*
 * Binds the primary and secondary TextViews of a block-settings entry row into an
 * EntryBlockSettingViewHolder and releases them on unbind. Unbind throws IllegalStateException if
 * it is called again after the target has been cleared.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evberia.lite.R;

public class BlockSettingsAdapter$EntryBlockSettingViewHolder_ViewBinding implements Unbinder {
  private BlockSettingsAdapter.EntryBlockSettingViewHolder target;

  public BlockSettingsAdapter$EntryBlockSettingViewHolder_ViewBinding(BlockSettingsAdapter.EntryBlockSettingViewHolder target, View source) {
    this.target = target;

    target.mTvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_line_primary, "field 'mTvPrimary'", TextView.class);
    // Both lookups throw an exception naming the field when the id is missing from the row or the
    // view found there is not a TextView.
    target.mTvSecondary = Utils.findRequiredViewAsType(source, R.id.line_secondary, "field 'mTvSecondary'", TextView.class);
  }

  public void unbind() {
    BlockSettingsAdapter.EntryBlockSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrimary = null;
    target.mTvSecondary = null;
  }
}
