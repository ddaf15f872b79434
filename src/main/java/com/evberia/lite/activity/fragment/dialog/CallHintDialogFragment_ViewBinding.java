/*
 * Binds CallHintDialogFragment's two annotated views from an inflated layout and clears them again
 * on unbind. A required view missing from the layout makes the constructor throw.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class CallHintDialogFragment_ViewBinding implements Unbinder {

	private CallHintDialogFragment target;

	public CallHintDialogFragment_ViewBinding(CallHintDialogFragment target, View source) {
		this.target = target;

		target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
		target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'",
				CheckBox.class);
	}

	@Override
	public void unbind() {
		CallHintDialogFragment target = this.target;
		// A second unbind throws, since target is cleared after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvText = null;
		target.mCheckBox = null;
	}
}
