/*
 * Binds CallLogsFragment's views: the constructor finds the RecyclerView and the ad FrameLayout by
 * id in the inflated view and puts them in the fragment's package-private fields. Through
 * ButterKnife, a missing view or one of the wrong type fails the bind. unbind() clears both fields
 * and may run only once.
 */
package com.evberia.lite.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class CallLogsFragment_ViewBinding implements Unbinder {
  private CallLogsFragment target;

  public CallLogsFragment_ViewBinding(CallLogsFragment target, View source) {
    this.target = target;

    target.mCallLogsListView = Utils.findRequiredViewAsType(source, R.id.call_logs_list_view, "field 'mCallLogsListView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CallLogsFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallLogsListView = null;
    target.mAdContainer = null;
  }
}
