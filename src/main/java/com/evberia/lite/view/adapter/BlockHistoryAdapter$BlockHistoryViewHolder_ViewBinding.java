/*
 * Looks up the eight views of a block-history row inside the row's root view and stores them in
 * the matching fields of a BlockHistoryAdapter.BlockHistoryViewHolder, then clears those fields
 * again on unbind. The constructor does every lookup at once. Unbind drops its own target before
 * clearing, so it can run only once per binding.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.view.iconfont.IconFontTextView;
import com.evberia.lite.R;

public class BlockHistoryAdapter$BlockHistoryViewHolder_ViewBinding implements Unbinder {
  private BlockHistoryAdapter.BlockHistoryViewHolder target;

  /**
   * Each lookup throws an exception naming the quoted field when the id is missing from the row or
   * the view found there has a different type, so the row layout must contain all eight ids.
   */
  public BlockHistoryAdapter$BlockHistoryViewHolder_ViewBinding(BlockHistoryAdapter.BlockHistoryViewHolder target, View source) {
    this.target = target;

    target.mIftvMetaphor = Utils.findRequiredViewAsType(source, R.id.iftv_metaphor, "field 'mIftvMetaphor'", IconFontTextView.class);
    target.mTvLinePrimary = Utils.findRequiredViewAsType(source, R.id.tv_line_primary, "field 'mTvLinePrimary'", TextView.class);
    target.mLineSecondary = Utils.findRequiredView(source, R.id.line_secondary, "field 'mLineSecondary'");
    target.mTvLineSecondaryPre = Utils.findRequiredViewAsType(source, R.id.tv_line_secondary_pre, "field 'mTvLineSecondaryPre'", TextView.class);
    target.mTvLineSecondaryPost = Utils.findRequiredViewAsType(source, R.id.tv_line_secondary_post, "field 'mTvLineSecondaryPost'", TextView.class);
    target.mTvLineTertiary = Utils.findRequiredViewAsType(source, R.id.block_history_line_tertiary, "field 'mTvLineTertiary'", TextView.class);
    target.mTvDateTime = Utils.findRequiredViewAsType(source, R.id.block_history_datetime, "field 'mTvDateTime'", TextView.class);
    target.mIftvBlock = Utils.findRequiredViewAsType(source, R.id.block_history_block, "field 'mIftvBlock'", TextView.class);
  }

  public void unbind() {
    BlockHistoryAdapter.BlockHistoryViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is treated as an
    // error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIftvMetaphor = null;
    target.mTvLinePrimary = null;
    target.mLineSecondary = null;
    target.mTvLineSecondaryPre = null;
    target.mTvLineSecondaryPost = null;
    target.mTvLineTertiary = null;
    target.mTvDateTime = null;
    target.mIftvBlock = null;
  }
}
