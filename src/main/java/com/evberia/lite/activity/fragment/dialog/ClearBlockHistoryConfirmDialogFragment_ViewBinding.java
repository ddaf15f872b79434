package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.evberia.lite.R;

/**
 * Assigns mTvTitle and mTvMessage from the inflated view by id. The layout must contain tv_title
 * and tv_message.
 */
public class ClearBlockHistoryConfirmDialogFragment_ViewBinding implements Unbinder {

	private ClearBlockHistoryConfirmDialogFragment target;

	public ClearBlockHistoryConfirmDialogFragment_ViewBinding(
			ClearBlockHistoryConfirmDialogFragment target, View source) {
		this.target = target;

		target.mTvTitle = a_2.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvMessage = a_2.a(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
	}

}
