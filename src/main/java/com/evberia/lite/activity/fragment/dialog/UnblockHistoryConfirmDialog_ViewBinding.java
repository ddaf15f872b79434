/*
 * Connects UnblockHistoryConfirmDialog to ButterKnife: the constructor finds the required title
 * and message TextViews inside the given view and stores them on the dialog, and unbind clears
 * both.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evberia.lite.R;

public class UnblockHistoryConfirmDialog_ViewBinding implements Unbinder {
	private UnblockHistoryConfirmDialog target;

	public UnblockHistoryConfirmDialog_ViewBinding(UnblockHistoryConfirmDialog target, View source) {
		this.target = target;
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.block_setting_tv_title, "field \'mTvTitle\'", TextView.class);
		target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_unblock_message, "field \'mTvMessage\'", TextView.class);
	}

	@Override
	public void unbind() {
		UnblockHistoryConfirmDialog target = this.target;
		// A second unbind finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Both views are released, so the dialog must not touch them after unbind.
		target.mTvTitle = null;
		target.mTvMessage = null;
	}
}
