/*
 * Assigns the four annotated views of InputEditDialogFragment (title, confirm button, input field
 * and close icon) from the inflated view, and nulls them in unbind so the fragment keeps no stale
 * views.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class InputEditDialogFragment_ViewBinding implements Unbinder {

	private InputEditDialogFragment target;

	public InputEditDialogFragment_ViewBinding(InputEditDialogFragment target,
			 View source) {
		// Each lookup below throws if the id is missing or the view has another type.
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'",
				TextView.class);
		target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
		target.mIftvClose = Utils.findRequiredViewAsType(source, R.id.iftv_close, "field 'mIftvClose'",
				IconFontTextView.class);
	}

	@Override
	public void unbind() {
		InputEditDialogFragment target = this.target;
		// Rejects a repeated unbind; target is cleared before the fields, so a second call hits
		// this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mBtnConfirm = null;
		target.mEtInput = null;
		target.mIftvClose = null;
	}
}
