/*
 * Connects ManageCallLogsNumberDialogFragment to ButterKnife: the constructor finds the required
 * rv_list view inside the given view and stores it on the fragment, and unbind clears it again.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evberia.lite.R;

public class ManageCallLogsNumberDialogFragment_ViewBinding implements Unbinder {
	private ManageCallLogsNumberDialogFragment target;

	public ManageCallLogsNumberDialogFragment_ViewBinding(ManageCallLogsNumberDialogFragment target, View source) {
		this.target = target;
		target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field \'mRvList\'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ManageCallLogsNumberDialogFragment target = this.target;
		// A second unbind finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvList = null;
	}
}
