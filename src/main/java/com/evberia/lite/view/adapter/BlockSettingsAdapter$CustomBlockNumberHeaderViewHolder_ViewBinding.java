/*
 * Finds the title TextView of a block-settings header row and stores it in
 * CustomBlockNumberHeaderViewHolder.mTvTitle. Unbind clears the field and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evberia.lite.R;

public class BlockSettingsAdapter$CustomBlockNumberHeaderViewHolder_ViewBinding implements Unbinder {
  private BlockSettingsAdapter.CustomBlockNumberHeaderViewHolder target;

  public BlockSettingsAdapter$CustomBlockNumberHeaderViewHolder_ViewBinding(BlockSettingsAdapter.CustomBlockNumberHeaderViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming mTvTitle if the row lacks this id or the view found there is not
    // a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.block_setting_tv_title, "field 'mTvTitle'", TextView.class);
  }

  public void unbind() {
    BlockSettingsAdapter.CustomBlockNumberHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
