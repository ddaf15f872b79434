/*
 * Binds the call-log list and the confirm text by view ID, failing if either view is missing or
 * has another type. unbind() clears both fields.
 */
package com.evberia.lite.activity.fragment.block;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evberia.lite.R;

public class BlockCallLogsFragment_ViewBinding implements Unbinder {
  private BlockCallLogsFragment target;

  public BlockCallLogsFragment_ViewBinding(BlockCallLogsFragment target, View source) {
    this.target = target;

    target.mCallLogsListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_call_logs, "field 'mCallLogsListView'", RecyclerView.class);
    target.mTvConfirmBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'mTvConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockCallLogsFragment target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallLogsListView = null;
    target.mTvConfirmBtn = null;
  }
}
