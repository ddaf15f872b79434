package com.evberia.lite.activity.fragment.block;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evberia.lite.R;

/**
 * Binds the list, the clear button and the empty text by id. The quoted names must match the
 * target's fields.
 */
public class BlockHistoryFragment_ViewBinding implements Unbinder {
  private BlockHistoryFragment target;

  public BlockHistoryFragment_ViewBinding(BlockHistoryFragment target, View source) {
    this.target = target;

    target.mBlockHistoryListView = butterknife.a.a_2.a(source, R.id.lv_blocked_history_list, "field 'mBlockHistoryListView'", RecyclerView.class);
    target.mTvClear = butterknife.a.a_2.a(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    target.mTvEmpty = butterknife.a.a_2.a(source, R.id.tv_block_empty, "field 'mTvEmpty'", TextView.class);
  }

}
