package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

/**
 * Assigns the title, confirm button, input field and close icon from the inflated view by id. The
 * layout must contain all four ids.
 */
public class InputEditDialogFragment_ViewBinding implements Unbinder {

	private InputEditDialogFragment target;

	public InputEditDialogFragment_ViewBinding(InputEditDialogFragment target,
			 View source) {
		this.target = target;

		target.mTvTitle = a_2.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mBtnConfirm = a_2.a(source, R.id.btn_confirm, "field 'mBtnConfirm'",
				TextView.class);
		target.mEtInput = a_2.a(source, R.id.et_input, "field 'mEtInput'", EditText.class);
		target.mIftvClose = a_2.a(source, R.id.iftv_close, "field 'mIftvClose'",
				IconFontTextView.class);
	}

}
