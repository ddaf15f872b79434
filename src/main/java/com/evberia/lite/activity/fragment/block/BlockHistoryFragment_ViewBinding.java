/*
 * Binds the history list, the clear button and the empty label by view ID, failing if any of them
 * is missing or has another type. unbind() clears all three fields.
 */
package com.evberia.lite.activity.fragment.block;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evberia.lite.R;

public class BlockHistoryFragment_ViewBinding implements Unbinder {
  private BlockHistoryFragment target;

  public BlockHistoryFragment_ViewBinding(BlockHistoryFragment target, View source) {
    this.target = target;

    target.mBlockHistoryListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_blocked_history_list, "field 'mBlockHistoryListView'", RecyclerView.class);
    target.mTvClear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    target.mTvEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_block_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockHistoryFragment target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockHistoryListView = null;
    target.mTvClear = null;
    target.mTvEmpty = null;
  }
}
