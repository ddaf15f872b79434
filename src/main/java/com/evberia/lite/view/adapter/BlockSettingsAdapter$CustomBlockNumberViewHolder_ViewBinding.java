/*
 * Binds the five views of a custom blocked-number row into a CustomBlockNumberViewHolder: the
 * icon, the primary text, the secondary container and its two text parts. Unbind clears all five
 * fields. The constructor does every lookup at once, and unbind nulls the target first, so calling
 * it twice throws IllegalStateException.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.view.iconfont.IconFontTextView;
import com.evberia.lite.R;

public class BlockSettingsAdapter$CustomBlockNumberViewHolder_ViewBinding implements Unbinder {
  private BlockSettingsAdapter.CustomBlockNumberViewHolder target;

  public BlockSettingsAdapter$CustomBlockNumberViewHolder_ViewBinding(BlockSettingsAdapter.CustomBlockNumberViewHolder target, View source) {
    this.target = target;

    target.mIftvMetaphor = Utils.findRequiredViewAsType(source, R.id.iftv_metaphor, "field 'mIftvMetaphor'", IconFontTextView.class);
    target.mTvLinePrimary = Utils.findRequiredViewAsType(source, R.id.tv_line_primary, "field 'mTvLinePrimary'", TextView.class);
    // The secondary container uses block_number_line_secondary rather than the line_secondary id
    // of the other rows. It is kept as a plain View because only its visibility is ever changed.
    target.mLineSecondary = Utils.findRequiredView(source, R.id.block_number_line_secondary, "field 'mLineSecondary'");
    target.mTvLineSecondaryPre = Utils.findRequiredViewAsType(source, R.id.tv_line_secondary_pre, "field 'mTvLineSecondaryPre'", TextView.class);
    target.mTvLineSecondaryPost = Utils.findRequiredViewAsType(source, R.id.tv_line_secondary_post, "field 'mTvLineSecondaryPost'", TextView.class);
  }

  public void unbind() {
    BlockSettingsAdapter.CustomBlockNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIftvMetaphor = null;
    target.mTvLinePrimary = null;
    target.mLineSecondary = null;
    target.mTvLineSecondaryPre = null;
    target.mTvLineSecondaryPost = null;
  }
}
