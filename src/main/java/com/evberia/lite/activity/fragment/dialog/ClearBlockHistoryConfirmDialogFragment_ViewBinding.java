/*
 * Attaches the title and message views of ClearBlockHistoryConfirmDialogFragment from the inflated
 * layout, throwing if either id is absent, and nulls them on unbind.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class ClearBlockHistoryConfirmDialogFragment_ViewBinding implements Unbinder {

	private ClearBlockHistoryConfirmDialogFragment target;

	public ClearBlockHistoryConfirmDialogFragment_ViewBinding(
			ClearBlockHistoryConfirmDialogFragment target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
	}

	@Override
	public void unbind() {
		ClearBlockHistoryConfirmDialogFragment target = this.target;
		// Unbinding twice is rejected with an exception, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mTvMessage = null;
	}
}
