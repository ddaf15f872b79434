package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.view.iconfont.IconFontTextView;

/**
 * Binds the number row's views. Each required lookup throws if its id is missing or the view has
 * the wrong type.
 */
public class BlockSettingsAdapter$CustomBlockNumberViewHolder_ViewBinding implements Unbinder {
  private BlockSettingsAdapter.CustomBlockNumberViewHolder target;

  public BlockSettingsAdapter$CustomBlockNumberViewHolder_ViewBinding(BlockSettingsAdapter.CustomBlockNumberViewHolder target, View source) {
    this.target = target;

    target.mIftvMetaphor = Utils.findRequiredViewAsType(source, 2131296382, "field 'mIftvMetaphor'", IconFontTextView.class);
    target.mTvLinePrimary = Utils.findRequiredViewAsType(source, 2131296414, "field 'mTvLinePrimary'", TextView.class);
    // This row uses its own secondary-line id, unlike the history row and the entry rows.
    target.mLineSecondary = Utils.findRequiredView(source, 2131296429, "field 'mLineSecondary'");
    target.mTvLineSecondaryPre = Utils.findRequiredViewAsType(source, 2131296417, "field 'mTvLineSecondaryPre'", TextView.class);
    target.mTvLineSecondaryPost = Utils.findRequiredViewAsType(source, 2131296416, "field 'mTvLineSecondaryPost'", TextView.class);
  }

  public void unbind() {
    BlockSettingsAdapter.CustomBlockNumberViewHolder target = this.target;
    // Unbinding twice throws. The target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIftvMetaphor = null;
    target.mTvLinePrimary = null;
    target.mLineSecondary = null;
    target.mTvLineSecondaryPre = null;
    target.mTvLineSecondaryPost = null;
  }
}
